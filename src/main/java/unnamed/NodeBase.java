/*
 * Abstract serialized link between two actors of a SpriteGroup. create reads a type byte,
 * instantiates the matching subclass and lets it read itself. readFrom supplies the shared visible
 * flag and the two actor indexes. Subclasses' build methods call bind to turn those indexes into
 * actors and fill an EventSlot.
 */
package unnamed;

public abstract class NodeBase
{
	public SceneNode2	startEntity;
	public int			startIndex;
	public SceneNode2	endEntity;
	public int			endIndex;
	public int			priority;
	public boolean		visible;

	public static NodeBase create(
			DataReader reader,
			MultiPartNode msprite )
	{
		NodeBase ret = null;
		// Only codes 1 to 9 pick a subclass; any other code leaves ret null before readFrom is
		// called.
		switch (reader.readNextByte())
		{
		case 1:
			ret = new SpriteEntry();
			break;
		case 2:
			ret = new ImageNode();
			break;
		case 3:
			ret = new PositionedShape();
			break;
		case 4:
			ret = new RectNode();
			break;
		case 5:
			ret = new VectorAction();
			break;
		case 6:
			ret = new GroupNode2();
			break;
		case 7:
			ret = new PolygonDef();
			break;
		case 8:
			ret = new ClipNode();
			break;
		case 9:
			ret = new OffsetNode();
		}

		ret.readFrom(reader);
		return ret;
	}

	public NodeBase()
	{
		priority = 0;
		visible = false;
	}

	public abstract int getType();

	public abstract EventSlot build( Game context,
			SpriteGroup title );

	/**
	 * Subclasses call this first, so these three values lead each record.
	 */
	public void readFrom( DataReader reader )
	{
		visible = reader.readBoolean();
		startIndex = reader.readShort();
		endIndex = reader.readShort();
	}

	/**
	 * Indexes must be valid in title.actors. The start body's mass is recomputed and it is woken, the
	 * end body is not.
	 */
	public void bind( EventSlot slot, SpriteGroup title )
	{
		slot.active = visible;

		startEntity = title.actors[startIndex];
		endEntity = title.actors[endIndex];

		slot.first = startEntity
				.getRenderGroup();
		slot.first.resetMassData();
		slot.first.setAwake(true);
		slot.second = endEntity
				.getRenderGroup();
	}
}
