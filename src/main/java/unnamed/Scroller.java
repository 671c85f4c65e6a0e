package unnamed;

public class Scroller {

	public float scrollX = 0;
	public float scrollY = 0;
	
	public HandleList view;

	public Scroller(ParticleEmitter o) {
		// The handle list capacity is the emitter's particle cap (its movement duration).
		view = new HandleList(o.template.getMovement().getDuration(), RenderPool.getInstance());
	}
}
