/*
 * Loads a binary key/value table from the bytes WidthData.loadBytes returns for a bundle name and
 * answers string lookups on it. The constructor calls parse once. parse checks a three-byte
 * signature and reads a table of key parts. It then walks records with the cursor pos, builds each
 * dotted key from part indices, and stores a TaggedValue for it in entries. All multi-byte reads
 * are big-endian and advance pos. They only work during parse, because the bytes are dropped when
 * it ends.
 */
package unnamed;

import java.util.Hashtable;

public class BinaryConfig {

    public static int magic = -911;
    private byte[] data;
    /**
     * Keys are stored as parse builds them, but findEntry lowercases each lookup, so only
     * all-lowercase stored keys can be found.
     */
    private Hashtable entries;
    private String name;
    /**
     * Read cursor into data; it is -1 when the bytes are missing or lack the signature.
     */
    private int pos;

    private BinaryConfig() {
        this.entries = new Hashtable(30);
        this.name = "config";
        this.pos = 0;
    }

    public BinaryConfig(String bundleName) {
        this.entries = new Hashtable(30);
        this.name = "config";
        this.pos = 0;
        // name still holds its default during parse and takes bundleName only afterwards.
        this.data = WidthData.loadBytes(bundleName);
        this.parse();
        this.name = new String(bundleName);
    }

    private void parse() {
        if (data == null || data[0] != 'C' || data[1] != 'F' || data[2] != 'G') {
            this.pos = -1;
            return;
        }
        // The 7 skipped bytes include the 3 signature bytes; after the next 4, the key count is
        // read at offset 11.
        this.skip(7);
        this.skip(4);
        int count = this.readInt();
        String[] keyTable = new String[count];
        // With 1, key-part indices and type 11 values are one unsigned byte each; with 2, they are
        // a big-endian unsigned short.
        byte keyEncoding = this.readByte();
        for (int i = 0; i < keyTable.length; i++) {
            byte length = this.readByte();
            keyTable[i] = this.readString(length);
        }
        CharBuffer keyBuffer = new CharBuffer();
        TaggedValue value = null;
        while (pos < data.length) {
            // number of key parts joined with '.'
            byte valueType = this.readByte();
            String key;
            keyBuffer.reset();
            switch (keyEncoding) {
                case 1:
                    for (int i = 0; i < valueType; i++) {
                        keyBuffer.appendString(keyTable[this.readUnsignedByte()]);
                        if (i < valueType - 1) {
                            keyBuffer.append('.');
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < valueType; i++) {
                        keyBuffer.appendString(keyTable[this.readUnsignedShort()]);
                        if (i < valueType - 1) {
                            keyBuffer.append('.');
                        }
                    }
                    break;
            }
            // With key parts ["ui","title"] and encoding 1, bytes 02 00 01 give "ui.title"; then
            // 06 00 02 'h' 'i' give type 6 with the string "hi".
            key = keyBuffer.toString();
            valueType = this.readByte();
            double[] doubleArray;
            int length = 0;
            // Types 1 to 3 become Integer and 4 and 5 become Double. Type 6 is a string with an
            // unsigned short byte count. Types 7 to 10 are arrays with an unsigned short element
            // count, each element widened to double.
            switch (valueType) {
                case 1:
                    value = new TaggedValue(valueType, new Integer(((int) this.readByte())));
                    break;
                case 2:
                    value = new TaggedValue(valueType, new Integer(((int) this.readShort())));
                    break;
                case 3:
                    value = new TaggedValue(valueType, new Integer(this.readInt()));
                    break;
                case 4:
                    value = new TaggedValue(valueType, new Double(((double) this.readFloat())));
                    break;
                case 5:
                    value = new TaggedValue(valueType, new Double(this.readDouble()));
                    break;
                case 6:
                    length = this.readUnsignedShort();
                    value = new TaggedValue(valueType, this.readString(length));
                    break;
                case 7:
                    doubleArray = new double[this.readUnsignedShort()];
                    for (int i = 0; i < doubleArray.length; doubleArray[i++] = (double) this.readByte()) ;
                    value = new TaggedValue(valueType, doubleArray);
                    break;
                case 8:
                    doubleArray = new double[this.readUnsignedShort()];
                    for (int i = 0; i < doubleArray.length; doubleArray[i++] = (double) this.readShort()) ;
                    value = new TaggedValue(valueType, doubleArray);
                    break;
                case 9:
                    doubleArray = new double[this.readUnsignedShort()];
                    for (int i = 0; i < doubleArray.length; doubleArray[i++] = (double) this.readFloat()) ;
                    value = new TaggedValue(valueType, doubleArray);
                    break;
                case 10:
                    doubleArray = new double[this.readUnsignedShort()];
                    for (int i = 0; i < doubleArray.length; doubleArray[i++] = this.readDouble()) ;
                    value = new TaggedValue(valueType, doubleArray);
                    break;
                case 11:
                    // A type 11 value names an entry of the key-part table and is stored as type
                    // 6, the same as an inline string.
                    value = keyEncoding == 1 ? new TaggedValue((byte) 6, new String(keyTable[this.readUnsignedByte()])) : new TaggedValue((byte) 6, new String(keyTable[this.readUnsignedShort()]));
            }
            // A repeated key keeps the later value.
            entries.put(key, value);

        }
        // The raw bytes are released; entries now holds everything.
        this.data = null;
    }

    /**
     * Skip over a number of bytes and advance the stream pointer.
     *
     * @param n number of bytes to skip
     */
    private void skip(int n) {
        pos += n;
    }

    private float readFloat() {
        // Big-endian bits are reinterpreted as a float, so 3F 80 00 00 gives 1.0.
        return Float.intBitsToFloat((data[pos++] & 0xFF) << 24
                | (data[pos++] & 0xFF) << 16
                | (data[pos++] & 0xFF) << 8
                | (data[pos++] & 0xFF));
    }

    private String readString(int length) {
        String result = new String(data, pos, length);
        pos += length;
        return result;
    }

    private double readDouble() {
        // Each byte is widened to long before shifting, so shifts of 32 and more do not wrap as
        // int shifts would.
        return Double.longBitsToDouble(((long) (data[pos++] & 0xFF) << 56)
                | ((long) (data[pos++] & 0xFF) << 48)
                | ((long) (data[pos++] & 0xFF) << 40)
                | ((long) (data[pos++] & 0xFF) << 32)
                | ((long) (data[pos++] & 0xFF) << 24)
                | ((long) (data[pos++] & 0xFF) << 16)
                | ((long) (data[pos++] & 0xFF) << 8)
                | ((long) (data[pos++] & 0xFF)));
    }

    private String getValueString(String key) {
        TaggedValue v = findEntry(key);
        return (v == null) ? null : v.asString();
    }

    private TaggedValue findEntry(String key) {
        return (TaggedValue) entries.get(key.toLowerCase());
    }

    private short readShort() {
        // The cast sign-extends the result: bytes FF FE give -2, where readUnsignedShort gives
        // 65534.
        int result = ((data[pos++] & 0xFF) << 8) | ((data[pos++] & 0xFF));
        return (short) result;
    }

    private int readUnsignedShort() {
        int result = ((data[pos++] & 0xFF) << 8) | ((data[pos++] & 0xFF));
        return result;
    }

    private short readUnsignedByte() {
        // Masking keeps indices 128 to 255 positive.
        return (short) (data[pos++] & 0xFF);
    }

    private byte readByte() {
        return data[pos++];
    }

    private int readInt() {
        return ((data[pos++] & 0xFF) << 24) | ((data[pos++] & 0xFF) << 16) | ((data[pos++] & 0xFF) << 8) | (data[pos++] & 0xFF);
    }

    public String getString(String key) {
        return this.getStringOrDefault(key, null);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        key = this.getValueString(key);
        if (key != null) {
            // A stored value "Start" with its quotes returns Start, the text up to the next quote;
            // an unquoted value is returned whole.
            if (key.charAt(0) == '"') {
                defaultValue = key.substring(1, key.indexOf("\"", 1));
            } else {
                defaultValue = key;
            }
        }
        return defaultValue;
    }

    public String[] getStringArray(String key) {
        TaggedValue v = this.findEntry(key);
        return MathUtil.splitQuoted(v.asString());
    }
}
