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
	public int getTypeId() 
	{	
		return 28;
	}

	@Override
	public void read(DataReader in) 
	{
		super.read(in);	
		mapPrefix = in.readUtf8String();
		mapId = in.readShort();
		loadRequested = in.readBoolean();
		autoStart = in.readBoolean();
	}


	@Override
	public void render(Renderer premul) 
	{
		premul.pushScissor();
		// map is set only in load, so render before load throws NullPointerException.
		map.render(premul);
		premul.popScissor();
	}
	
	@Override
	public SceneNode2 getNextState() 
	{
		return null;
	}

	@Override
	public void setIndex(int index) 
	{
		super.setIndex(index);
		// Likewise, map must be loaded before an index is set.
		map.setIndex(index);
	}
	
	@Override
	public void release()
	{
		LevelData.getInstance().releaseObjects();
	}

	@Override
	public void load() 
	{
		// The level variable mapId holds the map number, which is appended to the prefix; for
		// example, "map" with 3 gives "map3".
		int temp = (int)LevelData.getInstance().getScale(mapId);
		map = Game.load(mapPrefix + temp);
		map.init();
		
		map.getRoot().setAutoStart(autoStart);
		
		if(autoStart)
		{
			active = true;
			idle = false;
		}
	}

}
