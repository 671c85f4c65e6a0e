/*
 * Map object record built through the static create factory. The factory takes an instance from
 * the graphics factory and fills in position, size and id. It builds a Material from the position
 * only when the flag is set.
 */
package unnamed;

public abstract class MapObject {
	private int x;

	private int y;

	private byte width;

	private byte height;

	private int id;

	private Material bounds;

	public boolean initialized;

	protected MapObject() {
		this.initialized = false;
	}

	public static MapObject create(int x, int y, byte width, byte height, int id, boolean flag) {
		MapObject obj = GraphicsFactory.getInstance().createMapObject();
		obj.x = x;
		obj.y = y;
		obj.width = width;
		obj.height = height;
		obj.id = id;
		if (flag) {
			// Without the flag no Material is built, so getBounds returns null.
			obj.bounds = Material.create(x, y);
		}
		// initialized becomes true only after every field above has been filled.
		obj.initialized = true;
		return obj;
	}

	public byte getWidth() {
		return width;
	}

	public byte getHeight() {
		return height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Material getBounds() {
		return bounds;
	}
}
