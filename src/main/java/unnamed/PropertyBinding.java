package unnamed;

public class PropertyBinding extends Modifier2 {
		
		public PropertyBinding(MotionController parent) {
			super(parent);
		}
		
		@Override
		public void init(MotionController parent) {
			target = parent.skewY;
		}
		
		@Override
		public void apply(Particle pt) {
			// Evaluates the target track at the particle age; init must have set target to a
			// FloatTrack.
			pt.driftY = ((FloatTrack)target).evaluate(pt.age);
		}
	}
