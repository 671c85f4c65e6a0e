package unnamed;

/**
 * Scene node that renders with zero offset at its own position and does nothing on update.
 */
public class ResetBodyAction extends SceneNode
{

	public ResetBodyAction()
	{
	}

	@Override
	public void update(Keyframes keyframes)
	{
	}

	@Override
	public void render(Particle renderState, Scroller scroller)
	{
		// The velocity is reset every render so nothing left from earlier nodes carries over.
		renderState.velocity.set(0.0F, 0.0F, 0.0F);
		renderState.displacement.set(position);
	}

	@Override
	public void readFrom(DataReader dataReader)
	{
		super.readFrom(dataReader);
	}
}
