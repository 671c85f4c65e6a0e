/*
 * Serializes values into a growable byte buffer, mostly big-endian, with length-prefixed arrays
 * and lists; a null writes -1 as the prefix. Each instance writer first grows the buffer through
 * MathUtil.ensureByteCapacity and then advances position. toByteArray copies out the written bytes
 * and resets position so the writer can be reused. The static helpers write the same 4-byte int
 * layout straight to an OutputStream. Chars are written low byte first, unlike ints and shorts.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class ByteWriter {
    /**
     * Number of bytes written so far, which is also the index of the next write.
     */
    public int position;
    public byte[] buffer;

    public ByteWriter() {
        this.buffer = MathUtil.ensureByteCapacity(this.buffer, 16);
        this.position = 0;
    }

    /**
     * Big-endian: 0x01020304 is written as 01 02 03 04. The 24-bit shift is written as a char
     * literal.
     */
    public static final void writeInt(OutputStream out, int value) throws IOException {
        out.write((byte)(value >> '\u0018' & 255));
        out.write((byte)(value >> 16 & 255));
        out.write((byte)(value >> 8 & 255));
        out.write((byte)(value >> 0 & 255));
    }

    public static final void writeBytes(OutputStream out, byte[] bytes) throws IOException {
        // A null writes prefix -1, which a reader can tell apart from an empty array's prefix 0.
        if(bytes == null) {
            writeInt(out, -1);
        } else {
            writeInt(out, bytes.length);
            out.write(bytes);
        }

    }

    /**
     * The prefix goes through BitMixer.encode first, so a reader must decode it the same way.
     */
    public static final void writeVarBytes(OutputStream out, byte[] bytes) throws IOException {
        if(bytes == null) {
            writeInt(out, BitMixer.encode(-1));
        } else {
            writeInt(out, BitMixer.encode(bytes.length));
            out.write(bytes);
        }

    }

    /**
     * Writes the IEEE bit pattern of the float, big-endian.
     */
    public final void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + 4);
        this.buffer[this.position++] = (byte)(bits >> '\u0018' & 255);
        this.buffer[this.position++] = (byte)(bits >> 16 & 255);
        this.buffer[this.position++] = (byte)(bits >> 8 & 255);
        this.buffer[this.position++] = (byte)(bits >> 0 & 255);
    }

    /**
     * Keeps only the low 8 bits of the value.
     */
    public final void writeByte(int value) {
        this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + 1);
        this.buffer[this.position++] = (byte)(value >> 0 & 255);
    }

    /**
     * Every element must be an Integer. For example, [7] is written as 00 00 00 01 00 00 00 07.
     */
    public final void writeIntList(ObjectArray intList) {
        if(intList == null) {
            this.writeIntValue(-1);
        } else {
            int size = intList.size;
            this.writeIntValue(size);

            for (int i = 0; i < size; i++) {
                this.writeIntValue(((Integer) intList.get(i)).intValue());
            }

        }
    }

    /**
     * Uses the writeChars layout, so a string is a char count followed by two bytes per char.
     */
    public void writeString(String string) {
        if(string == null) {
            this.writeIntValue(-1);
        } else {
            this.writeChars(string.toCharArray());
        }

    }

    /**
     * Nested list: a count, then each chunk written through writeIntList.
     */
    public final void writeObjectList(ChunkArray list) {
        if(list == null) {
            this.writeIntValue(-1);
        } else {
            int size = list.size();
            this.writeIntValue(size);

            for (int i = 0; i < size; i++) {
                this.writeIntList(list.getChunk(i));
            }

        }
    }

    public final void writeBoolean(boolean value) {
        this.writeByte(value?1:0);
    }

    /**
     * Buffer counterpart of writeBytes: a 4-byte length followed by the bytes.
     */
    public final void writeRawBytes(byte[] bytes) {
        if(bytes == null) {
            this.writeIntValue(-1);
        } else {
            int length = bytes.length;
            this.writeIntValue(length);
            this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + length);
            System.arraycopy(bytes, 0, this.buffer, this.position, length);
            this.position += length;
        }
    }


    /**
     * Writes no length prefix, so the reader must already know the length. A null still writes -1.
     */
    public final void writeSlice(byte[] bytes, int offset, int length) {
        if(bytes == null) {
            this.writeIntValue(-1);
        } else {
            this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + length);
            System.arraycopy(bytes, offset, this.buffer, this.position, length);
            this.position += length;
        }
    }

    /**
     * Each char takes two bytes, low byte first. For example, 'A' (0x41) is written as 41 00.
     */
    public final void writeChars(char[] chars) {
        if(chars == null) {
            this.writeIntValue(-1);
        } else {
            int length = chars.length;
            this.writeIntValue(length);

            for (int i = 0; i < length; i++) {
                char c = chars[i];
                this.writeByte((byte)(c >>> 0 & 255));
                this.writeByte((byte)(c >>> 8 & 255));
            }

        }
    }

    public final void writeFloats(float[] floats) {
        if(floats == null) {
            this.writeIntValue(-1);
        } else {
            int length = floats.length;
            this.writeIntValue(length);

            for (int i = 0; i < length; i++) {
                this.writeFloat(floats[i]);
            }

        }
    }

    public void writeBooleans(boolean[] booleans) {
        if(booleans == null) {
            this.writeIntValue(-1);
        } else {
            int length = booleans.length;
            this.writeIntValue(length);

            for (int i = 0; i < length; i++) {
                this.writeBoolean(booleans[i]);
            }

        }
    }

    /**
     * After the copy, position returns to 0 and the buffer is kept, so later writes overwrite its
     * old contents.
     */
    public final byte[] toByteArray() {
        byte[] bytes = new byte[this.position];
        System.arraycopy(this.buffer, 0, bytes, 0, this.position);
        this.position = 0;
        return bytes;
    }

    /**
     * Big-endian, keeping the low 16 bits of the value.
     */
    public final void writeShort(int value) {
        this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + 2);
        this.buffer[this.position++] = (byte)(value >> 8 & 255);
        this.buffer[this.position++] = (byte)(value >> 0 & 255);
    }

    /**
     * Every element must be a Boolean and is written as one byte, 1 or 0.
     */
    public final void writeBooleanList(ObjectArray booleanList) {
        if(booleanList == null) {
            this.writeIntValue(-1);
        } else {
            int size = booleanList.size;
            this.writeIntValue(size);

            for (int i = 0; i < size; i++) {
                this.writeBoolean(((Boolean) booleanList.get(i)).booleanValue());
            }

        }
    }

    /**
     * Like writeObjectList, except each chunk is written as a boolean list.
     */
    public void writeObjectListVar(ChunkArray list) {
        if(list == null) {
            this.writeIntValue(-1);
        } else {
            int size = list.size();
            this.writeIntValue(size);

            for (int i = 0; i < size; i++) {
                this.writeBooleanList(list.getChunk(i));
            }

        }
    }

    /**
     * Buffer counterpart of writeVarBytes, with the length encoded through BitMixer.
     */
    public final void writeLengthPrefixedBytes(byte[] bytes) {
        if(bytes == null) {
            this.writeIntValue(BitMixer.encode(-1));
        } else {
            int length = bytes.length;
            this.writeIntValue(BitMixer.encode(length));
            this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + length);
            System.arraycopy(bytes, 0, this.buffer, this.position, length);
            this.position += length;
        }
    }

    public final void writeIntValue(int value) {
        this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + 4);
        this.buffer[this.position++] = (byte)(value >> '\u0018' & 255);
        this.buffer[this.position++] = (byte)(value >> 16 & 255);
        this.buffer[this.position++] = (byte)(value >> 8 & 255);
        this.buffer[this.position++] = (byte)(value >> 0 & 255);
    }

    /**
     * Non-null input gets no length prefix, while null still writes -1 as four bytes.
     */
    public final void writeRawBytesChecked(byte[] bytes) {
        if(bytes == null) {
            this.writeIntValue(-1);
        } else {
            int length = bytes.length;
            this.buffer = MathUtil.ensureByteCapacity(this.buffer, this.position + length);
            System.arraycopy(bytes, 0, this.buffer, this.position, length);
            this.position += length;
        }
    }
}
