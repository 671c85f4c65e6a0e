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
	public void render(RenderState renderState, Scroller scroller)
	{
		// The offset is reset every render so nothing left from earlier nodes carries over.
		renderState.offset.set(0.0F, 0.0F, 0.0F);
		renderState.position.set(position);
	}

	@Override
	public void readFrom(DataReader dataReader)
	{
		super.readFrom(dataReader);
	}
}
