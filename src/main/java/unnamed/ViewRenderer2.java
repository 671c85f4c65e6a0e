package unnamed;

public class ViewRenderer2 extends Modifier2 {

    public ViewRenderer2(MotionController group) { super(group); }

    public void init(MotionController group){
        this.target = group.color;
    }

    @Override
    public void apply(Particle info){
        // Evaluates the colour track at the particle age; the current colour (endSprite) is that
        // value times the start colour.
        info.endSprite.set(((Vec3Track) this.target).evaluate(info.age)).multiply(info.startSprite);
    }

}
