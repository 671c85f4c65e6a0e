package unnamed;

/**
 * Type 18 node that reads nothing and draws nothing. copy returns null, so no copy is built.
 */
public class EmptyNode extends AnimatedBounds
{
	@Override
	public int getType()
	{
		return 18;
	}
	
	@Override
	public void readFrom(final DataReader stream)
	{
	}
	
	@Override
	public void draw(final Renderer g)
	{
	}
	
	@Override
	public SceneNode2 copy()
	{
		return null;
	}
}
