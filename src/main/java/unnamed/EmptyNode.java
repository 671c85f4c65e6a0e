package unnamed;

/**
 * Type 18 node that reads nothing and draws nothing. createRuntime returns null, so no runtime
 * node is built.
 */
public class EmptyNode extends AnimatedBounds
{
	@Override
	public int getTypeId()
	{
		return 18;
	}
	
	@Override
	public void read(final DataReader stream)
	{
	}
	
	@Override
	public void write(final Renderer g)
	{
	}
	
	@Override
	public SceneNode2 createRuntime()
	{
		return null;
	}
}
