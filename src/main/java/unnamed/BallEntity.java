package unnamed;

/**
 * One-shot animated node placed 30 units above its target car and scaled by half.
 */
public class BallEntity extends RenderNode
{

	Car target;

	public BallEntity(Timeline nodes, Car target)
	{
		super(nodes);

		setFlag(2048, true);

		// The timeline does not loop, so playing eventually turns false and the node removes
		// itself.
		nodes.loops = false;

		this.target = target;
	}
	
	@Override
	public void activate( int time )
	{
		// advancing always
		
		child.advance( 0.033333335f );
		
		// removed once the animation has finished
		
		if ( !child.playing )
		{
			// Removes the node from the scene before releasing it.
			MapLoader.scene.removeNode(this);
			release();
		}
	}
	
	@Override
	public void drawOverlay( Renderer batch )
	{
		stack.setIdentity();
		stack.setTranslation(
				target.position.getX(),
				target.position.getY() + 30,
				target.position.getZ()
		);
		
		stack.scale(0.5f);

		CameraRenderer.renderCamera(MapLoader.scene.camera,this,stack);
		
		super.drawOverlay(batch);
	}
}
