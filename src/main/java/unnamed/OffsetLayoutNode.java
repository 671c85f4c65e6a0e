package unnamed;

public class OffsetLayoutNode extends Binder {
	public OffsetLayoutNode(Template template) {
		super(template);
	}

	/**
	 * Stores the template source and casts it to Curve only in apply.
	 */
	@Override
	public void bind(Template template) {
		this.curve = template.source;
	}

	@Override
	public void apply(RenderState state) {
		Curve curve = (Curve) this.curve;
		float base = state.offset;
		// The curve value at state.time is added to state.offset.
		state.value = curve.evaluate(state.time) + base;
	}
}
