/*
 * Loads a table of character entries from a little-endian stream and looks entries up by character
 * code. read fills five parallel arrays, one slot per entry, then sorts them together by code so
 * that indexOf can binary-search codes; indexOf therefore needs read to have run first. A leading
 * count of -1 switches to a tagged header that can also load further named tables, recursively,
 * into the owner's fonts array and clear the owner's keepTrailing flag.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class CharMap {
	public int count;
	public short[] codes;
	public short[] advances;
	public short[] offsets;
	public byte[] kinds;
	public byte[] flags;
	public String name;
	/**
	 * Index of the space character's entry, or -1 when the table has none.
	 */
	public int spaceIndex = -1;

	FontRenderer owner;

	public CharMap(FontRenderer context) {
		this.owner = context;
	}

	/**
	 * Selection sort by code, ascending. Each swap moves the matching slot in all five arrays, so
	 * one entry's values stay at one index.
	 */
	private void sortEntries(short[] codes, short[] advances, short[] offsets, byte[] indexes, byte[] kinds, int n) {
		for (int i = 0; i < n - 1; i++) {
			int minIndex = i;
			for (int j = i + 1; j < n; j++) {
				if (codes[j] < codes[minIndex]) {
					minIndex = j;
				}
			}
			if (minIndex != i) {
				short tmpCode = codes[i];
				codes[i] = codes[minIndex];
				codes[minIndex] = tmpCode;

				short tmpAdvance = advances[i];
				advances[i] = advances[minIndex];
				advances[minIndex] = tmpAdvance;

				short tmpOffset = offsets[i];
				offsets[i] = offsets[minIndex];
				offsets[minIndex] = tmpOffset;

				byte tmpIndex = indexes[i];
				indexes[i] = indexes[minIndex];
				indexes[minIndex] = tmpIndex;

				byte tmpKind = kinds[i];
				kinds[i] = kinds[minIndex];
				kinds[minIndex] = tmpKind;
			}
		}
	}

	/**
	 * Bytes 0x80 to 0xFF come back negative, and end of stream and an IOException both yield -1.
	 */
	private byte readByte(InputStream in) {
		byte result = -1;
		try {
			result = (byte) in.read();
			result = (byte) (result & 0xFF);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	// little-endian
	private short readShort(InputStream in) {
		short result = -1;
		try {
			// The low byte comes first, so bytes 0x34, 0x12 give 0x1234.
			byte low = (byte) in.read();
			result = (short) (((byte) in.read() & 0xFF) << 8 | low & 0xFF);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	// little-endian
	private int readInt(InputStream in) {
		int result = -1;
		try {
			byte b0 = (byte) in.read();
			byte b1 = (byte) in.read();
			byte b2 = (byte) in.read();
			// Bytes 01 00 00 00 give 1, and FF FF FF FF give -1, the header marker.
			result = ((byte) in.read() & 0xFF) << 24 | (b0 & 0xFF | (b1 & 0xFF) << 8 | (b2 & 0xFF) << 16);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	public int indexOf(char c) {
		int result = -1;
		// Cast to a signed short so the comparison matches how codes were read and sorted; for
		// example, U+FFFF becomes -1.
		short charCode = (short) c;

		for (int index1 = 0, index2 = this.codes.length - 1; index1 <= index2;) {
			int middle = (index1 + index2) / 2;
			if (charCode < this.codes[middle]) {
				index2 = middle - 1;
				continue;
			}

			if (charCode > this.codes[middle]) {
				index1 = middle + 1;
				continue;
			}

			result = middle;
			break;
		}

		return result;
	}

	public void read(InputStream in) {
		try {
			if (in == null)
				return;
			this.count = readInt(in);
			// a count of -1 starts a header of tagged blocks, ended by tag 0 and the real count
			if (this.count == -1) {
				readHeader: for (;;) {
					byte code = readByte(in);
					switch (code) {
						case 0:
							this.count = readInt(in);
							break readHeader;
						case -1:
							// Slot 0 of fonts is not filled here. The n tables go to slots 1 to n,
							// each read by a recursive call that consumes its own entries from the
							// same stream.
							short glyphTableCount = readShort(in);
							this.owner.fonts = new CharMap[glyphTableCount + 1];

							for (int iGlyphTable = 0; iGlyphTable < glyphTableCount; iGlyphTable++) {
								CharMap glyphTable = new CharMap(this.owner);
								glyphTable.name = DataReader.readStringFrom(in);
								glyphTable.read(in);
								this.owner.fonts[(iGlyphTable + 1)] = glyphTable;
							}
							break;
						case -2:
							this.owner.keepTrailing = false;
					}
				}

			}

			// A negative count makes this allocation throw, which the catch below prints, leaving
			// the arrays unset.
			this.codes = new short[this.count];

			this.advances = new short[this.count];
			this.offsets = new short[this.count];

			this.kinds = new byte[this.count];

			this.flags = new byte[this.count];
			// Each entry takes eight bytes: three shorts, then two single bytes.
			for (int i = 0; i < this.count; i++) {
				this.codes[i] = readShort(in);

				this.advances[i] = readShort(in);

				this.offsets[i] = readShort(in);

				this.kinds[i] = readByte(in);
				this.flags[i] = readByte(in);
			}
			sortEntries(this.codes, this.advances, this.offsets, this.flags, this.kinds, this.count);

			this.spaceIndex = indexOf(' ');
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
