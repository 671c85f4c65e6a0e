/*
 * Car-bound render node that draws only while the car's progress fails a player range check.
 * Before drawing, it sets two unit vectors from the view matrix and the map camera.
 */
package unnamed;

public class ViewRenderer extends RenderNode
{

    public Matrix4 viewMatrix;
    Car owner;

    public ViewRenderer(Timeline activeTimeline,Car owner)
    {
        super(activeTimeline);
        viewMatrix=new Matrix4();
        setFlag(2048,true);
        this.owner=owner;
    }

    @Override
    public void setTime(int opacity)
    {
    }

    @Override
    public void drawOverlay(Renderer renderClient)
    {
        if(!RaceController.current.isInPlayerRange(owner.trackProgress, 1000, 200))
        {
            matrix.setIdentity();
            matrix.setFrom(viewMatrix);
            // A negative quarter turn about X comes first. The camera's up and right then pass
            // through the transposed 3x3 into colorFrom and colorTo.
            matrix.rotateX(-1.5707964F);
            
            LimbNode theMap=MapLoader.current.camera;
            matrix.transformDirection(theMap.up, timeline.colorFrom);
            matrix.transformDirection(theMap.right, timeline.colorTo);
            timeline.colorFrom.normalize();
            timeline.colorTo.normalize();
            
            super.drawOverlay(renderClient);
            // Checked only after drawing, so the sound flag is raised only when the 500 check also
            // fails.
            if (!RaceController.current.isInPlayerRange(owner.trackProgress, 500, 200))
            {
               RaceController.current.engineSoundPending=true;
            }
        }

    }

}
