package unnamed;

public class ViewRenderer2 extends Binder {

    public ViewRenderer2(Template group) { super(group); }

    public void bind(Template group){
        this.node = group.color;
    }

    @Override
    public void render(RenderState info){
        // Evaluates the colour track at the particle age and applies the result to the start
        // sprite.
        info.target.set(((Vec3Track) this.node).evaluate(info.age)).apply(info.startSprite);
    }

}
