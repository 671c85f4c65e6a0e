/*
 * Particle modifier that sets each particle's size multiplier to its offsetY times the opacity
 * track value at the particle's age.
 */
package unnamed;

public class ScaleEffectCommand extends Modifier2
{

    public ScaleEffectCommand(MotionController mc)
    {
        super(mc);
    }

    @Override
    public void init(MotionController mc)
    {
        target = mc.opacity;
    }

    @Override
    public void apply(Particle emitter)
    {
        float offset = emitter.offsetY;
        float v = ((FloatTrack) target).evaluate(emitter.age);
        emitter.sizeMultiplier = offset * v;
    }

}
