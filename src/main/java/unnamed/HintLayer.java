/*
 * Render node that draws a marker near a car and sets a boost request. The marker is drawn only
 * while the race controller reports the car outside its player range for the arguments 1000 and
 * 200. It sits at the first wheel's transform, offset by (0, 50, 70) and scaled by 0.3. A second
 * check with 500 in place of 1000 decides whether boostPending is set.
 */
package unnamed;

public class HintLayer extends RenderNode
{

	Car target;

	public HintLayer(Timeline timeline, Car car)
	{
		super(timeline);
		setFlag(2048, true);
		timeline.loops = true;
		target = car;
	}

	/**
	 * Empty override, so time updates from the timeline are ignored.
	 */
	@Override
	public void setTime(int i)
	{
	}

	@Override
	public void drawOverlay(Renderer r)
	{
		if(!RaceController.current.isInPlayerRange(target.trackProgress, 1000, 200))
		{
			matrix.setIdentity();
			matrix.premultiply(target.wheels[0].transform);
			matrix.translate(0.0F, 50.0F, 70.0F);
			matrix.scale(0.3F);
			CameraRenderer.renderCamera(MapLoader.current.camera, this, matrix);
			super.drawOverlay(r);
			if(!RaceController.current.isInPlayerRange(target.trackProgress, 500, 200))
				RaceController.current.boostPending = true;
		}
		else
		{
			return;
		}
	}
}
