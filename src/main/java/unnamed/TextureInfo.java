/*
 * Texture settings read from a DataReader. Reading the name loads the texture at once, before the
 * other fields are read.
 */
package unnamed;

public class TextureInfo
{
	public String textureName;

	public Material texture;

	public int sourceX;

	public int sourceY;

	public boolean mirrored = false;

	public int columns = 1;

	public int rows = 1;

	public int depth = 1;

	public boolean smooth = true;

	public boolean clamped = true;

	public float offsetU = 0;

	public float offsetV = 0;

	public float rotation = 0;

	public boolean visible = true;

	public float tintR = 0;

	public float tintG = 0;

	public float tintB = 0;

	public float tintA = 0;

	public float scale;

	public void loadTexture ()
	{
		// Loads only once; the path is the name with a leading slash, and ensureLoaded runs
		// straight after.
		if (texture == null)
		{
			texture = Material.load("/" + textureName);
			texture.ensureLoaded();
		}
	}

	public void read (DataReader input)
	{

		// Field order is the wire format: scale is read between offsetU and offsetV, not in
		// declaration order.
		textureName = input.readString();
		System.out.println("textureName:" + textureName);
		loadTexture();
		sourceX = input.readInt();
		sourceY = input.readInt();

		mirrored = input.readBoolean();

		// columns, rows and depth are read as shorts and widened to int.
		columns = input.readShort();
		rows = input.readShort();
		depth = input.readShort();

		smooth = input.readBoolean();
		clamped = input.readBoolean();

		offsetU = input.readFloat();
		scale = input.readFloat();
		offsetV = input.readFloat();
		rotation = input.readFloat();
		visible = input.readBoolean();

		tintR = input.readFloat();
		tintG = input.readFloat();
		tintB = input.readFloat();
		tintA = input.readFloat();
	}
}
