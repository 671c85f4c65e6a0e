/*
 * Render node with a looping timeline that draws only when RaceController reports the player out
 * of range. It sets crashPending when the player is also out of a tighter range.
 */
package unnamed;

public class TimedSpinView extends RenderNode
{

    public float startTime;

    public TimedSpinView(Timeline timeline, float startTime)
    {
        super(timeline);
        this.setFlag(2048, true);
        timeline.loops = true;
        this.startTime = startTime;
    }

    /**
     * Time changes are ignored.
     */
    @Override
    public void setTime(int flags)
    {
    }

    @Override
    public void drawOverlay(Renderer ctx)
    {
        int rangeCheck = 1000;
        int count = 200;
        boolean inRange = RaceController.current.isInPlayerRange(startTime, rangeCheck, count);
        if (!inRange)
        {
            // Each draw rebuilds the matrix from position with a rotation of pi/2 about X,
            // replacing any earlier transform.
            this.matrix.setIdentity();
            this.matrix.translate(position.x, position.y, position.z);
            this.matrix.rotateX(1.5707964f);
            super.drawOverlay(ctx);
            // A second check with range 500 decides whether crashPending is set.
            rangeCheck = 500;
            count = 200;
            boolean inRangeShort = RaceController.current.isInPlayerRange(startTime, rangeCheck, count);
            if (!inRangeShort)
            {
                RaceController.current.crashPending = true;
            }
        }
    }

}
