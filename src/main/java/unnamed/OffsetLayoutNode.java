package unnamed;

public class OffsetLayoutNode extends Modifier2 {
	public OffsetLayoutNode(MotionController template) {
		super(template);
	}

	/**
	 * Stores the template's offsetY track and casts it to FloatTrack only in apply.
	 */
	@Override
	public void init(MotionController template) {
		this.target = template.offsetY;
	}

	@Override
	public void apply(Particle state) {
		FloatTrack curve = (FloatTrack) this.target;
		float base = state.baseSpeed;
		// The curve value at state.age is added to state.baseSpeed.
		state.fadeX = curve.evaluate(state.age) + base;
	}
}
