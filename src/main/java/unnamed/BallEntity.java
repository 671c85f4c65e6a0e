/*
 * Render node that plays its timeline once over a Car. Each setTime call advances 1/30 second
 * whatever time is given, and once playback stops the node queues itself with the current map and
 * releases. Each draw puts it 30 units above the car at half scale.
 */
package unnamed;

public class BallEntity extends RenderNode
{

	Car target;

	public BallEntity(Timeline nodes, Car target)
	{
		super(nodes);

		setFlag(2048, true);

		nodes.loops = false;

		this.target = target;
	}
	
	@Override
	public void setTime( int time )
	{
		// advancing always
		
		timeline.advance( 0.033333335f );
		
		// removed once the animation has finished
		
		if ( !timeline.playing )
		{
			MapLoader.current.addPending(this);
			release();
		}
	}
	
	@Override
	public void drawOverlay( Renderer batch )
	{
		matrix.setIdentity();
		matrix.setTranslation(
				target.position.getX(),
				target.position.getY() + 30,
				target.position.getZ()
		);
		
		matrix.scale(0.5f);

		CameraRenderer.renderCamera(MapLoader.current.camera,this,matrix);
		
		super.drawOverlay(batch);
	}
}
