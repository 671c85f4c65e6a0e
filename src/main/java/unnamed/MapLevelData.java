/*
 * Scene node that embeds another map. loadContent builds that map from the prefix plus a
 * variable's value, and draw and setTime forward to it, so loadContent has to run before either of
 * them.
 */
package unnamed;

public class MapLevelData extends AnimatedBounds 
{

	public int mapId; // variable holding the map number
	public Game map;
	public String mapPrefix = "map";
	public boolean loadRequested = false;
	public boolean autoStart = false;

	public MapLevelData() 
	{
	}

	@Override
	public int getType() 
	{	
		return 28;
	}

	@Override
	public void readFrom(DataReader in) 
	{
		super.readFrom(in);	
		mapPrefix = in.readUtf8String();
		mapId = in.readShort();
		loadRequested = in.readBoolean();
		autoStart = in.readBoolean();
	}


	@Override
	public void draw(Renderer premul) 
	{
		premul.pushScissor();
		map.renderObjects(premul);
		premul.popScissor();
	}
	
	@Override
	public SceneNode2 copy() 
	{
		return null;
	}

	@Override
	public void setTime(int index) 
	{
		super.setTime(index);
		map.update(index);
	}
	
	@Override
	public void stop()
	{
		LevelData.getInstance().releaseObjects();
	}

	@Override
	public void loadContent() 
	{
		// The map name is the prefix plus the truncated variable: prefix "map" with value 3.0
		// gives "map3".
		int temp = (int)LevelData.getInstance().getScale(mapId);
		map = Game.create(mapPrefix + temp);
		map.loadMap();
		
		map.getCamera().setFitToScreen(autoStart);
		
		// With autoStart, the node switches from the normal transform to the special one, and the
		// camera is set to fit the screen.
		if(autoStart)
		{
			hasSpecialTransform = true;
			hasTransform = false;
		}
	}

}
