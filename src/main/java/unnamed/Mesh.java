/*
 * Loads a model from the byte file name + ".gen", parses a big-endian header and tagged chunks of
 * texture coordinates, vertices and indices, and expands indexed data into one vertex per index.
 * buildMesh then feeds the flat arrays into a GeometryBatch that becomes this sprite's renderer
 * and widens the bounding box. The parse buffer and cursor are static and shared by the read
 * helpers.
 */
package unnamed;

public class Mesh extends SpriteEntry3 {
	/**
	 * Shared by every Mesh instance, so loads must not overlap.
	 */
	private static byte[] data;
	private static int position = 0;

	public String name;
	public float minX = Float.MAX_VALUE;
	public float maxX = -Float.MAX_VALUE;
	public float minY = Float.MAX_VALUE;
	public float maxY = -Float.MAX_VALUE;
	public float minZ = Float.MAX_VALUE;
	public float maxZ = -Float.MAX_VALUE;

	public Mesh(byte type) {
		super(type);
	}

	public Mesh(byte type, RenderableNode node, VertexFormat format) {
		super(type, node, format);
	}

	private boolean loadModel(String name) {
		float[] vertices = null;
		short[] indices = null;
		float[] texCoords = null;
		short[] texIndices = null;
		position = 0;
		boolean flag = false;
		try {
			// A failed load only prints a message; parsing is skipped when data is null and
			// loadModel returns false.
			data = WidthData.loadBytes(name + ".gen");

		} catch (Exception e) {
			System.out.println("can not load model:" + name);
		}
		if (data != null) {
			this.name = name;
			// header tag, not used
			readTag();
			// Header: a tag, a short giving the header body length counted from after that short,
			// a vertex encoding byte, a float step and three short base offsets; the cursor then
			// jumps to the end of the header body.
			int offset = readShort() + position;
			byte scale = readByte();
			float step = readFloat();
			short basex = readShort();
			short basey = readShort();
			short basez = readShort();
			position = offset;
			// Each chunk is a 4-character tag, a big-endian short byte length and the body;
			// resetting position to offset afterwards skips unknown tags and unread bytes.
			while (position < data.length) {
				String tag = readTag();

				short len = readShort();
				offset = position + len;
				if (tag.equals("TUVC")) {
					texCoords = new float[len];
					for (int i = 0; i < len; i++) {
						// Each byte maps into 0..1, e.g. 255 gives 1.0 and 51 gives 0.2.
						texCoords[i] = (float) readUnsignedByte() / 255f;
					}
				} else if (tag.equals("TIDX")) {
					texIndices = new short[len / 2];
					for (int i = 0; i < len / 2; i++) {
						texIndices[i] = readShort();
					}
					flag = true;
				} else if (tag.equals("VERT")) {

					// Encoding 3 stores 4-byte floats, so len bytes hold len/4 coordinates.
					if (scale == 3) {
						vertices = new float[len >> 2];
						for (int i = 0; i < vertices.length; i += 3) {
							vertices[i] = readFloat();
							vertices[i + 1] = readFloat();
							vertices[i + 2] = readFloat();
						}
					} else {
						if (scale == 1) {
							vertices = new float[len / scale];
							for (int i = 0; i < len; i += 3) {
								// Encoding 1 stores one unsigned byte per coordinate, scaled by
								// step, shifted by the base and truncated to a short; e.g. byte
								// 10, step 0.5, basex 100 give 105.
								vertices[i] = (short) (readUnsignedByte() * step + basex);
								vertices[i + 1] = (short) (readUnsignedByte() * step + basey);
								vertices[i + 2] = (short) (readUnsignedByte() * step + basez);
							}
						} else {
							// Other encodings read signed shorts, two bytes per coordinate; the
							// array is sized len divided by the encoding byte.
							vertices = new float[len / scale];
							for (int i = 0; i < len / 2; i += 3) {
								vertices[i] = readShort();
								vertices[i + 1] = readShort();
								vertices[i + 2] = readShort();
							}
						}
					}
				} else if (tag.equals("VIDX")) {
					indices = new short[len / 2];
					for (int i = 0; i < len / 2; i++) {
						indices[i] = readShort();
					}
					flag = true;
				}
				position = offset;
			}
			// expand indexed data into flat vertex and texture arrays
			if (flag) {
				float[] nv;
				float[] ntc;
				int i;
				if (indices == null) {
					indices = texIndices;
				}
				nv = new float[indices.length * 3];
				for (i = 0; i < indices.length; i++) {
					nv[i * 3] = vertices[(indices[i] * 3)];
					nv[i * 3 + 1] = vertices[(indices[i] * 3) + 1];
					nv[i * 3 + 2] = vertices[(indices[i] * 3) + 2];
				}
				if (texIndices == null) {
					texIndices = indices;
				}
				ntc = new float[indices.length * 2];
				for (i = 0; i < texIndices.length; i++) {
					ntc[i * 2] = texCoords[(texIndices[i] * 2)];
					ntc[i * 2 + 1] = texCoords[(texIndices[i] * 2) + 1];
				}
				texCoords = ntc;
				vertices = nv;
				for (i = 0; i < indices.length; i = (short) (i + 1)) {
					indices[i] = (short) i;
				}
			}
			// Clears the shared buffer; flag then becomes true, so any loaded file counts as
			// success, even without index chunks.
			data = null;
			buildMesh(vertices, texCoords);

			flag = true;
		}
		return flag;
	}

	/**
	 * Four big-endian bytes taken as IEEE 754 float bits.
	 */
	private static final float readFloat() {
		return Float.intBitsToFloat(((data[position++] & 0xff) << 24)
			+ ((data[position++] & 0xff) << 16)
			+ ((data[position++] & 0xff) << 8) + (data[position++] & 0xff));
	}

	/**
	 * Big-endian signed 16-bit value.
	 */
	private static final short readShort() {
		return (short) (((data[position++] & 0xff) << 8) + (data[position++] & 0xff));
	}

	/**
	 * Each of four bytes becomes one char.
	 */
	private static final String readTag() {
		return new String("" + ((char) data[position++]) + ((char) data[position++])
			+ ((char) data[position++]) + ((char) data[position++]));
	}

	private static final short readUnsignedByte() {
		short celShort = (short) (data[position++] & 0xff);
		return celShort;
	}

	private static final byte readByte() {
		return data[position++];
	}

	/**
	 * The load's success result is discarded.
	 */
	public void setName(String name) {
		Logger2.log("Mesh name:" + name);
		loadModel(name);
	}

	/**
	 * tc needs two entries per vertex. Bounds start at plus or minus Float.MAX_VALUE so the first
	 * vertex sets both ends, and they are not reset between calls, so repeated builds widen them.
	 */
	public void buildMesh(float[] ov, float[] tc) {
		float x, y, z;
		GeometryBatch mb = GeometryBatch.create((byte) 1);
		renderer = mb;
		mb.setState(ov.length / 3);
		int ti = 0;
		for (int i = 0; i < ov.length; i += 3) {
			x = ov[i];
			y = ov[i + 1];
			z = ov[i + 2];
			if (x < minX) {
				minX = x;
			}
			if (x > maxX) {
				maxX = x;
			}
			if (y < minY) {
				minY = y;
			}
			if (y > maxY) {
				maxY = y;
			}
			if (z < minZ) {
				minZ = z;
			}
			if (z > maxZ) {
				maxZ = z;
			}

			mb.addVertex(x, y, z, tc[ti], tc[ti + 1]);
			ti += 2;

		}
		mb.dispose();
	}
}
