package unnamed;

public class ActorDef
{
	/** Action nodes */
	public ConditionalAction2[]	nodes;

	/** Current owner node */
	public SceneNode2		owner;

	public ConditionalAction2 startNode;
	public ConditionalAction2 endNode;
	/** Human-readable name */
	public String 		name;

	public boolean[]	flags;

	public Matrix stats;

	/**
	 * Initializes a new instance of this class with a default name.
	 */
	public ActorDef()
	{
		this("");
	}

	/**
	 * Initializes a new instance of this class.
	 */
	public ActorDef(String name)
	{
		this.flags = new boolean[7];
		this.name = name;
		// A single default node stands in until read replaces the array.
		nodes = new ConditionalAction2[1];
		nodes[0] = new ConditionalAction2();
		stats = new Matrix();
	}

	/**
	 * Gets the behavioral owner of this sequence.
	 * @return the behavioral node that sequence works on
	 */
	public SceneNode2 getOwner()
	{
		return owner;
	}

	public void read(DataReader in)
	{
		name = in.readString();
		stats.position.x = in.readShort();
		stats.position.y = in.readShort();

		// read basic nodes
		nodes = new ConditionalAction2[in.readNextByte()];
		for (int n = 0; n < nodes.length; n++)
		{
			nodes[n] = new ConditionalAction2();
			nodes[n].readFrom(in);
		}

		// read start node
		if (in.readNextByte() == 1)
		{
			startNode = new ConditionalAction2();
			startNode.readFrom(in);
		}

		// read end node
		if (in.readNextByte() == 1)
		{
			endNode = new ConditionalAction2();
			endNode.readFrom(in);
		}
	}

	/**
	 * Sets the behavioral owner of this sequence.
	 * @param owner the node to apply the sequence to
	 */
	public void setOwner(SceneNode2 owner)
	{
		this.owner = owner;
	}

	public ActorDef copyFor(SceneNode2 owner)
	{
		ActorDef def = new ActorDef(name);
		def.setOwner(owner);
		def.stats.copyFrom(stats);
		// The node arrays and the start and end nodes are shared with the copy, not duplicated;
		// only the flags and stats belong to the copy alone.
		def.nodes = nodes;
		for (int i = 0; i < flags.length; i++)
		{
			def.flags[i] = this.flags[i];
		}
		def.startNode = this.startNode;
		def.endNode = this.endNode;
		return def;
	}

    public void initialize()
    {
		for (int i = 0; i < nodes.length; i++)
		{
			nodes[i].run(LevelData.getInstance(), this);
		}
    }

	@Override
	public String toString()
	{
		return name;
	}
}
