package unnamed;

/** binds the scaleX curve to a render state value */
public class ScaleBehavior extends Binder {

    public ScaleBehavior(Template template) {
        super(template);
    }

    /**
     * Binds the selected trackInfo to the selected value
     * of the RenderState that is applied
     */
    @Override
    public void bind(Template template) {
        track = template.scaleX;
    }

    @Override
    public void apply(RenderState gfx) {
        // The scaleX curve, scaled by baseSpeed, is written to fadeY.
        gfx.fadeY = gfx.baseSpeed
                * ((Curve) track).evaluate(gfx.age);
    }

}
