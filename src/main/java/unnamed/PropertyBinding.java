package unnamed;

public class PropertyBinding extends Binder {
		
		public PropertyBinding(MotionController parent) {
			super(parent);
		}
		
		@Override
		public void setup(MotionController parent) {
			source = parent.skewY;
		}
		
		@Override
		public void apply(Particle pt) {
			// Evaluates the source track at the particle age; setup must have set source to a
			// FloatTrack.
			pt.driftY = ((FloatTrack)source).evaluate(pt.age);
		}
	}
