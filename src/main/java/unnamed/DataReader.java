/*
 * Decodes big-endian binary data in two ways. Static helpers pull values from any InputStream, and
 * instance methods walk a byte array with a shared cursor, position, that every read advances.
 * Composite readers start with readInt: each reads a four-byte count, returns null when it is -1,
 * and otherwise reads that many elements with the scalar readers, so nested arrays and lists
 * decode depth-first in stream order. The class also extends InputStream with read() over the same
 * buffer, so a DataReader can be passed to the static helpers or to SceneNode2.createFromStream
 * and the cursor stays shared.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DataReader extends InputStream
{
	/**
	 * Backing bytes for the instance readers. Only read() checks the end; every other reader that
	 * runs past it throws ArrayIndexOutOfBoundsException rather than EOFException.
	 */
	public byte[] buffer;
	/**
	 * Index of the next unread byte; setBuffer and reset put it back to 0.
	 */
	public int position;
	
	public DataReader(byte[] data)
	{
		setBuffer(data);
	}
	
	/**
	 * Length-prefixed UTF-8 string from a stream; a -1 length, or a stream that ends mid-string,
	 * yields null. UTF-8 support is required of every Java platform, so the catch branch does not
	 * run in practice.
	 */
	public static final String readStringFrom(InputStream is) throws IOException
	{
		String value = null;
		try
		{
			byte[] data = readByteArrayFrom(is);
			if (data != null)
			{
				value = new String(data, "UTF-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Reads a big-endian int length, then loops until the array is full, because one read call may
	 * return fewer bytes than asked. Length 0 gives an empty array, -1 gives null, and an early
	 * end of stream also returns null.
	 */
	public static final byte[] readByteArrayFrom(InputStream is) throws IOException
	{
		int len = readIntFrom(is);
		byte[] data = null;
		if (len != -1)
		{
			data = new byte[len];
			int ptr = 0;
			do
			{
				int read = is.read(data, ptr, data.length - ptr);
				ptr += read;
				if (read == -1)
				{
					return null;
				}
			}
			while (ptr != data.length);
		}
		return data;
	}
	
	public static byte[] readEncodedBytesFrom(InputStream is) throws IOException
	{
		// The length prefix passes through BitMixer.decode before use, and only a decoded -1 means
		// null; the array is then filled the same way as in readByteArrayFrom.
		int len = BitMixer.decode(readIntFrom(is));
		byte[] data = null;
		if (len != -1)
		{
			data = new byte[len];
			int ptr = 0;
			do
			{
				int read = is.read(data, ptr, data.length - ptr);
				ptr += read;
				if (read == -1)
				{
					return null;
				}
			}
			while (ptr != data.length);
		}
		return data;
	}
	
	/**
	 * Bytes 00 00 01 02 give 258. The OR of the four values is negative only when some read
	 * returned -1, which becomes an EOFException.
	 */
	public static final int readIntFrom(InputStream is) throws IOException
	{
		int ch1 = is.read();
		int ch2 = is.read();
		int ch3 = is.read();
		int ch4 = is.read();
		if ((ch1 | ch2 | ch3 | ch4) < 0)
		{
			throw new EOFException();
		}
		return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
	}
	
	/**
	 * Three bytes, high first, with no sign: 01 00 00 gives 65536.
	 */
	public static final int readInt24From(InputStream is) throws IOException
	{
		return (is.read() << 16) + (is.read() << 8) + (is.read() << 0);
	}
	
	/**
	 * Two big-endian bytes cast to short, so FF FE gives 65534, which wraps to -2.
	 */
	public static final short readShortFrom(InputStream is) throws IOException
	{
		int ch1 = is.read();
		int ch2 = is.read();
		if ((ch1 | ch2) < 0)
		{
			throw new EOFException();
		}
		return (short)((ch1 << 8) + (ch2 << 0));
	}
	
	public static final byte readByteFrom(InputStream is) throws IOException
	{
		int ch = is.read();
		if (ch < 0)
		{
			throw new EOFException();
		}
		return (byte)ch;
	}
	
	/**
	 * Keeps the byte unsigned as 0..255 in a short, so 0xFF is 255 here but -1 from readByteFrom.
	 */
	public static final short readUnsignedByteFrom(InputStream is) throws IOException
	{
		int ch = is.read();
		if (ch < 0)
		{
			throw new EOFException();
		}
		return (short)ch;
	}
	
	public final String[] readStringArray()
	{
		int size = readInt();
		String[] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = (String[])new String[size];
			for (int i = 0; i < size; i++)
			{
				array[i] = readUtf8String();
			}
		}
		return array;
	}
	
	/**
	 * Same four-byte big-endian layout as readInt, with the bits reinterpreted as an IEEE 754
	 * float.
	 */
	public final float readFloat()
	{
		return Float.intBitsToFloat(((buffer[(this.position++)] & 0xFF) << 24) + ((buffer[(this.position++)] & 0xFF) << 16) + ((buffer[(this.position++)] & 0xFF) << 8) + ((buffer[(this.position++)] & 0xFF) << 0));
	}
	
	public final float[] readFloatArray()
	{
		int size = readInt();
		float[] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new float[size];
			for (int i = 0; i < size; i++)
				array[i] = readFloat();
		}
		return array;
	}
	
	public final byte readNextByte()
	{
		return buffer[(this.position++)];
	}
	
	/**
	 * Fills x, y and z in that order from 12 consecutive bytes.
	 */
	public final void readVector3(Vector3f vector)
	{
		vector.x = readFloat();
		vector.y = readFloat();
		vector.z = readFloat();
	}
	
	/**
	 * Swaps in new data and rewinds the cursor, so reading restarts at the first byte.
	 */
	public void setBuffer(byte[] buffer)
	{
		this.buffer = buffer;
		this.position = 0;
	}
	
	public final boolean readBoolean()
	{
		// Any non-zero byte counts as true.
		return buffer[(this.position++)] != 0;
	}
	
	public final short readShort()
	{
		return (short)(((buffer[(this.position++)] & 0xFF) << 8) + (buffer[(this.position++)] & 0xFF));
	}
	
	public final int readInt()
	{
		return ((buffer[(this.position++)] & 0xFF) << 24) + ((buffer[(this.position++)] & 0xFF) << 16) + ((buffer[(this.position++)] & 0xFF) << 8) + ((buffer[(this.position++)] & 0xFF) << 0);
	}
	
	public final long readLong()
	{
		return ((long)buffer[(this.position++)] << 56) + ((long)(buffer[(this.position++)] & 0xFF) << 48) + ((long)(buffer[(this.position++)] & 0xFF) << 40) + ((long)(buffer[(this.position++)] & 0xFF) << 32) + ((long)(buffer[(this.position++)] & 0xFF) << 24) + ((buffer[(this.position++)] & 0xFF) << 16) + ((buffer[(this.position++)] & 0xFF) << 8) + ((buffer[(this.position++)] & 0xFF) << 0);
	}
	
	public final byte[] readByteArray()
	{
		int length = readInt();
		byte[] array;
		if (length == -1)
		{
			array = null;
		}
		else
		{
			array = new byte[length];
			// Copies rather than wraps, so the result does not change if the buffer is later
			// modified; a length reaching past the end makes arraycopy throw.
			System.arraycopy(this.buffer, this.position, array, 0, length);
			this.position += length;
		}
		return array;
	}
	
	public final char[] readCharArray()
	{
		int length = readInt();
		char[] chars;
		if (length == -1)
		{
			chars = null;
		}
		else
		{
			chars = new char[length];
			for (int i = 0; i < length; i++)
				chars[i] = (char)(((readNextByte() & 0xFF) << 0) + ((readNextByte() & 0xFF) << 8));
		}
		return chars;
	}
	
	public boolean[] readBooleanArray()
	{
		int size = readInt();
		boolean[] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new boolean[size];
			for (int i = 0; i < size; i++)
			{
				array[i] = readBoolean();
			}
		}
		return array;
	}
	
	public final int[] readIntArray()
	{
		int size = readInt();
		int[] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new int[size];
			for (int i = 0; i < size; i++)
			{
				array[i] = readInt();
			}
		}
		return array;
	}
	
	public final ObjectArray readShortPairList()
	{
		int size = readInt();
		ObjectArray list;
		if (size == -1)
		{
			list = null;
		}
		else
		{
			list = new ObjectArray(size);
			for (int i = 0; i < size; i++)
			{
				// Java evaluates arguments left to right, so the first short read becomes the
				// first Point argument.
				list.add(new Point(readShort(), readShort()));
			}
		}
		return list;
	}
	
	public final ObjectArray readShortList()
	{
		int size = readInt();
		ObjectArray list;
		if (size == -1)
		{
			list = null;
		}
		else
		{
			list = new ObjectArray(size);
			for (int i = 0; i < size; i++)
			{
				// Values are boxed because ObjectArray holds objects.
				list.add(new Short(readShort()));
			}
		}
		return list;
	}
	
	public final ObjectArray readIntList()
	{
		int size = readInt();
		ObjectArray list;
		if (size == -1)
		{
			list = null;
		}
		else
		{
			list = new ObjectArray(size);
			for (int i = 0; i < size; i++)
			{
				list.add(new Integer(readInt()));
			}
		}
		return list;
	}
	
	public final ObjectArray readBooleanList()
	{
		int size = readInt();
		ObjectArray list;
		if (size == -1)
		{
			list = null;
		}
		else
		{
			list = new ObjectArray(size);
			for (int i = 0; i < size; i++)
			{
				list.add(new Boolean(readBoolean()));
			}
		}
		return list;
	}
	
	public final short[] readShortArray()
	{
		int size = readInt();
		short[] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new short[size];
			for (int i = 0; i < size; i++)
				array[i] = readShort();
		}
		return array;
	}
	
	/**
	 * Reads the byte-length UTF-8 layout, not the two-bytes-per-char layout that readCharString
	 * expects.
	 */
	public final String readString()
	{
		return readUtf8String();
	}
	
	public final String readUtf8String()
	{
		// A -1 length gives null; a 0 length gives the empty string.
		String value = null;
		try
		{
			byte[] array = readByteArray();
			if (array != null)
			{
				value = new String(array, "UTF-8");
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Where the reader stands, for logs: "position/length".
	 */
	public String describe()
	{
		return this.position + "/" + this.buffer.length;
	}
	
	/**
	 * Count, then two bytes per char; a -1 count gives null.
	 */
	public final String readCharString()
	{
		char[] chars = readCharArray();
		return chars != null ? new String(chars) : null;
	}
	
	/**
	 * Each row carries its own count, so rows may differ in length or be null.
	 */
	public final byte[][] readByteArray2D()
	{
		int size = readInt();
		byte[][] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new byte[size][];
			for (int i = 0; i < size; i++)
				array[i] = readByteArray();
		}
		return array;
	}
	
	@Override
	public int read()
	{
		// Follows the InputStream contract: -1 at the end of the buffer, otherwise the byte as
		// 0..255, which the static readers rely on for their EOF checks.
		return this.position == this.buffer.length ? -1 : this.buffer[(this.position++)] & 0xFF;
	}
	
	@Override
	public void reset() throws IOException
	{
		// Always rewinds to 0; no mark position is stored.
		this.position = 0;
	}
	
	/**
	 * Three levels of count prefixes, and any level can be null through a -1 count.
	 */
	public byte[][][] readByteArray3D()
	{
		int size = readInt();
		byte[][][] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new byte[size][][];
			for (int i = 0; i < size; i++)
				array[i] = readByteArray2D();
		}
		return array;
	}
	
	/**
	 * Fills chunks slot by slot with point lists; a slot is null when its inner count is -1.
	 */
	public final ChunkArray readPairListArray()
	{
		int size = readInt();
		ChunkArray array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new ChunkArray(size);
			for (int i = 0; i < size; i++)
				array.chunks[i] = readShortPairList();
		}
		return array;
	}
	
	public ChunkArray readListArray()
	{
		int size = readInt();
		ChunkArray array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new ChunkArray(size);
			for (int i = 0; i < size; i++)
				array.chunks[i] = readContentList();
		}
		return array;
	}
	
	/**
	 * Each element is built by SceneNode2.createFromStream reading from this reader, so position
	 * advances by however many bytes that element uses.
	 */
	public final ObjectArray readContentList()
	{
		int size = readInt();
		ObjectArray list;
		if (size == -1)
		{
			list = null;
		}
		else
		{
			list = new ObjectArray(size);
			for (int i = 0; i < size; i++)
				list.add(SceneNode2.createFromStream(this));
		}
		return list;
	}
	
	/**
	 * Same slot-by-slot pattern as readPairListArray, with short lists as elements.
	 */
	public final ChunkArray readShortListArray()
	{
		int size = readInt();
		ChunkArray array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new ChunkArray(size);
			for (int i = 0; i < size; i++)
			{
				array.chunks[i] = readShortList();
			}
		}
		return array;
	}
	
	public ChunkArray readIntListArray()
	{
		int size = readInt();
		ChunkArray array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new ChunkArray(size);
			for (int i = 0; i < size; i++)
				array.chunks[i] = readIntList();
		}
		return array;
	}
	
	public ChunkArray readBooleanListArray()
	{
		int size = readInt();
		ChunkArray array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new ChunkArray(size);
			for (int i = 0; i < size; i++)
				array.chunks[i] = readBooleanList();
		}
		return array;
	}
	
	public final short[][] readShortArray2D()
	{
		int size = readInt();
		short[][] array;
		if (size == -1)
		{
			array = null;
		}
		else
		{
			array = new short[size][];
			for (int i = 0; i < size; i++)
				array[i] = readShortArray();
		}
		return array;
	}
}
