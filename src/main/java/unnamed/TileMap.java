/*
 * Layered tile map. load resolves each tileset name to an image through LevelData, then reads the
 * tile and map sizes and the layer bytes. draw blits the tiles of a cell rectangle one layer at a
 * time.
 */
package unnamed;

public class TileMap {
	Material tilesets[];
	public String tilesetNames[];
	public int tileWidth;
	public int tileHeight;
	public int mapWidth;
	public int mapHeight;
	public byte layers[][][];
	public int layerCount = 0;

	public TileMap() {
	}

	public void load(DataReader reader) {
		tilesetNames = reader.readStringArray();
		layerCount = tilesetNames.length;
		tilesets = new Material[layerCount];

		for (int i = 0; i < tilesetNames.length; i++) {
			tilesets[i] = LevelData.getInstance().getImage(tilesetNames[i]);
		}

		tileWidth = reader.readShort();
		tileHeight = reader.readShort();
		mapWidth = reader.readShort();
		mapHeight = reader.readShort();
		layers = reader.readByteArray3D();
	}

	/**
	 * Cell ranges include both ends and layers are indexed [y][x]; layers holds one entry past
	 * layerCount, and that entry's bytes supply the alpha.
	 */
	public void draw(Renderer g, int topleft_x, int topleft_y, int right_x, int right_y) {
		for (int i = 0; i < layerCount; i++) {
			Material tex = tilesets[i];
			int cols = tex.getWidth() / tileWidth;
			byte layer[][] = layers[i];
			for (int x = topleft_x; x <= right_x; x++) {
				for (int y = topleft_y; y <= right_y; y++) {
					int tile = layer[y][x];
					if (tile != -1) {
						// A tileset 128 pixels wide with tileWidth 32 has 4 columns, so tile 6
						// comes from column 2, row 1, at source (64, 32).
						int sx = tile % cols;
						int sy = tile / cols;
						int alpha = (layers[layerCount][y][x] >> (i >> 1)) & 0xff;
						g.drawAlignedRegion(tex, sx * tileWidth, (sy * tileHeight), tileWidth, tileHeight, alpha,
								x * tileWidth, (y * tileHeight), 0);
					}
				}
			}

		}

	}

	public boolean loadTilesets() {
		for (int i = 0; i < tilesets.length; i++) {
			tilesets[i].ensureLoaded();
		}

		return true;
	}
}
