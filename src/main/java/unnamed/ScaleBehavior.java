package unnamed;

/** binds the scaleX curve to a particle value */
public class ScaleBehavior extends Modifier2 {

    public ScaleBehavior(MotionController template) {
        super(template);
    }

    /**
     * Binds the selected trackInfo to the selected value
     * of the Particle that is applied
     */
    @Override
    public void init(MotionController template) {
        target = template.scaleX;
    }

    @Override
    public void apply(Particle gfx) {
        // The scaleX curve, scaled by lifeSpeed, is written to fadeY.
        gfx.fadeY = gfx.lifeSpeed
                * ((FloatTrack) target).evaluate(gfx.age);
    }

}
