/*
 * Scene node that loads and draws a numbered map. loadContent picks the file from a level-data
 * value, setTime drives the loader's animation, drawNode renders it at camera size, and stop
 * releases level objects.
 */
package unnamed;

public class MapState extends AnimatedBounds {
	public boolean enabled;
	public int mapId;
	public MapLoader loader;
	public String mapPrefix;

	public MapState() {
		mapPrefix = "map";
		enabled = false;
	}

	@Override
	public int getType() {
		return 42;
	}

	@Override
	public void readFrom(DataReader reader) {
		super.readFrom(reader);
		mapPrefix = reader.readString();
		mapId = reader.readShort();
		enabled = reader.readBoolean();
	}

	@Override
	public void draw(Renderer renderer) {
	}

	@Override
	public SceneNode2 copy() {
		return null;
	}

	@Override
	public void setTime(int step) {
		super.setTime(step);
		// loader is null until loadContent runs, so loadContent must come before this call and
		// before drawNode.
		loader.updateAnimation(step);
	}

	@Override
	public void stop() {
		LevelData.getInstance().releaseObjects();
	}

	@Override
	public void drawNode(Renderer renderer) {
		loader.setScreenSize(Config.getInstance().camera.width,
				Config.getInstance().camera.height);
		loader.render(renderer);
	}

	@Override
	public void loadContent() {
		LevelData levelData = LevelData.getInstance();
		int scaleId = mapId;
		// the stored value selects which numbered map file is loaded
		int mapIndex = (int) levelData.getScale(scaleId);
		// With prefix "map" and a slot value of 3.0 the name is "map3"; 3.7 also gives "map3"
		// because the cast truncates.
		String mapName = new StringBuilder(String.valueOf(mapPrefix)).append(mapIndex).toString();
		loader = new MapLoader(mapName);
		try {
			loader.initialize();
			loader.setScreenSize(right, bottom);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

}
