/*
 * Two-body constraint that resists relative linear and angular velocity, each limited by a maximum
 * impulse times the step length. draw must run first in each step. It caches body indices,
 * centers, inverse masses and inertias, builds the anchor arms rA and rB and the two effective
 * masses, and applies or clears the accumulated impulses. process then repeatedly solves the
 * angular part and then the linear part, clamping the running totals. handle always returns true.
 * Temporaries come from the owning WorldContext.
 */
package unnamed;

public class WheelJoint extends Element {

	protected WheelJoint(final WorldContext context, BoundsState def) {
		super(context, def);
		localAnchorA = new Vec2(def.position);
		localAnchorB = new Vec2(def.scale);
		
		accumulatedImpulse = new Vec2();
		accumulatedAxial = 0;
		
		// width becomes the linear impulse limit and height the angular limit, both scaled by dt
		// in process.
		maxImpulse = def.width;
		axialLimit = def.height;
	}
	
	@Override
	public void draw(ResourceSet data)
	{
		indexA = startPoint.index;
		indexB = endPoint.index;
		axisA.set(startPoint.sweep.localCenter);
		axisB.set(endPoint.sweep.localCenter);
	
		invMassA = startPoint.invMass;
		invMassB = endPoint.invMass;
		invInertiaA = startPoint.invInertia;
		invInertiaB = endPoint.invInertia;
	
		float aA =   data.frames[indexA].angle;
		Vec2 vA =        data.layers[indexA].velocity;
		float wA =   data.layers[indexA].angularVelocity;
	
		float aB =   data.frames[indexB].angle;
		Vec2 vB =        data.layers[indexB].velocity;
		float wB =   data.layers[indexB].angularVelocity;
	
		Vec2 temp = owner.newVec2();
		Rotation2D qA = owner.newRotation();
		Rotation2D qB = owner.newRotation();
		
		qA.setAngle(aA);
		qB.setAngle(aB);
		
		// Each arm is the anchor minus the body's local center, rotated by that body's current
		// angle.
		Rotation2D.rotate(qA, temp.set(localAnchorA).subtract(axisA), rA);
		Rotation2D.rotate(qB, temp.set(localAnchorB).subtract(axisB), rB);
		
		float mA = invMassA, mB = invMassB;
		float iA = invInertiaA, iB = invInertiaB;
	
		Mat22 K = owner.newMat22();
		// K is the symmetric 2x2 mass matrix for a point impulse at the anchors, so col2.x reuses
		// col1.y.
		K.col1.x = mA + mB + rA.y * iA * rA.y + rB.y * iB * rB.y;
	    K.col1.y = -iA * rA.x * rA.y - iB * rB.x * rB.y;
	    K.col2.x = K.col1.y;
	    K.col2.y = mA + mB + rA.x * iA * rA.x + rB.x * iB * rB.x;
	
	    K.invert(massInverse);
	
	    // The angular effective mass is 1/(iA + iB): iA 0.5 and iB 0.5 give 1. When both are 0 it
	    // stays 0, so no angular impulse is ever applied.
	    effectiveMass = iA + iB;
	    
	    if (effectiveMass > 0.0f)
	    {
	    	effectiveMass = 1.0f / effectiveMass;
	    }
	
	    // Handle accumulations
	    if ( data.info.warmStarting)
	    {
	    	// The impulses carried over from the last step are rescaled by dtRatio before they are
	    	// reapplied.
	    	accumulatedImpulse.scale(data.info.dtRatio);
	        accumulatedAxial *= data.info.dtRatio;
	        
	        Vec2 P = owner.newVec2();
	        P.set(accumulatedImpulse);
	
	        temp.set(P).scale(mA); 
	        // vA and vB are the layers' own vectors and change in place, while wA and wB are
	        // locals written back below.
	        vA.subtract(temp);
	        wA -= iA * (Vec2.cross(rA, P) + accumulatedAxial);
	
	        temp.set(P).scale(mB);
	        vB.add(temp);
	        wB += iB * (Vec2.cross(rB, P) + accumulatedAxial);
	 
	        owner.setFloatMode( 1 );
	    }
	    else
	    {
	    	// Without warm starting, both totals restart from zero.
	    	accumulatedImpulse.setZero();
	        accumulatedAxial = 0.0f;
	    }
	
	    data.layers[indexA].angularVelocity = wA;
	    data.layers[indexB].angularVelocity = wB;
	    
	    owner.setObjectMode( 2 );
        owner.setFloatMode( 1 );
	    owner.setBoolMode( 1 );
	    
	}
	
	@Override
	public void process(ResourceSet data)
	{
		Vec2 vA =    data.layers[indexA].velocity;
		 float wA =   data.layers[indexA].angularVelocity;
		 Vec2 vB =    data.layers[indexB].velocity;
		 float wB =   data.layers[indexB].angularVelocity;
	
		 float mA = invMassA;
		float mB = invMassB;
	
		float iA = invInertiaA;
		float iB = invInertiaB;
	
		    // The step length is read from data.info.posX.
		    float dt = data.info.posX;
		
		    // Solve angular axial constraint.
		    float axialImpulse = -effectiveMass * (wB - wA);
		    float oldAxialImpulse = accumulatedAxial;
		    // The running total is clamped to ±axialLimit·dt and only the change is applied: with
		    // a bound of 1, a total of 0.8 and an impulse of 0.5, the total becomes 1 and 0.2 is
		    // applied.
		    float axialBound = axialLimit * dt;
		    accumulatedAxial = MathUtil3.clamp(accumulatedAxial + axialImpulse, -axialBound, axialBound);
		    axialImpulse = accumulatedAxial - oldAxialImpulse;
		    wA -= iA * axialImpulse;
		    wB += iB * axialImpulse;
		
		    // Solve linear friction constraint.
		    Vec2 temp = owner.newVec2();
		    Vec2 PA = owner.newVec2();
		    Vec2.rotateCcwTo(wA, rA, PA);
		   
		    // temp becomes rotateCcwTo(wB, rB) + vB − vA − rotateCcwTo(wA, rA), which massInverse
		    // turns into a negated impulse.
		    Vec2.rotateCcwTo(wB, rB, temp);
		    temp.add(vB).subtract(vA).subtract(PA);
		    Vec2 impulse = owner.newVec2();
		    Mat22.multiply(massInverse, temp, impulse);
		    impulse.negate();
		
		    Vec2 oldImpulse = owner.newVec2();
		    oldImpulse.set(accumulatedImpulse);
		    accumulatedImpulse.add(impulse);
		    float maxImpulse2 = dt * this.maxImpulse;
		
		    // A total longer than dt·maxImpulse is rescaled to that length: a limit of 0.5 turns
		    // (0.6, 0.8) into (0.3, 0.4).
		    if (accumulatedImpulse.lengthSquared() > maxImpulse2 * maxImpulse2)
		    {
		    	accumulatedImpulse.normalize();
		    	accumulatedImpulse.scale(maxImpulse2);
		    }
		
		    // The applied impulse is the change in the clamped total.
		    impulse.set(accumulatedImpulse).subtract(oldImpulse);
		
		    PA.set(impulse).scale(mA);
		    
		    vA.subtract(PA);
		    wA -= iA * Vec2.cross(rA, impulse);
		
		    PA.set(impulse).scale(mB);
		    vB.add(PA);
		    wB += iB * Vec2.cross(rB, impulse);
		  
		
		    data.layers[indexA].angularVelocity = wA;
		    			    data.layers[indexB].angularVelocity = wB;
	     owner.setFloatMode( 4 );
		          
	}

	/**
	 * There is no position correction, so the constraint always reports itself satisfied.
	 */
	@Override
	public boolean handle(ResourceSet data)
	{
		return true;
	}
	
	/**
	 * Set in draw and read in process on every iteration of the same step.
	 */
	private final Vec2 rA = new Vec2();
	private final Vec2 rB = new Vec2();
	private final Vec2 axisA = new Vec2();
	private final Vec2 axisB = new Vec2();
	private int indexA;
	private int indexB;
	private float invMassA;
	private float invMassB;
	private float invInertiaA;
	private float invInertiaB;
	private final Mat22 massInverse = new Mat22();
	private float effectiveMass;
	/**
	 * Carried across steps so that draw can warm-start from it.
	 */
	private float accumulatedAxial;
	
	private final Vec2 accumulatedImpulse;
	private final Vec2 localAnchorA;
	private final Vec2 localAnchorB;
	private float maxImpulse;
	private float axialLimit;
	
}
