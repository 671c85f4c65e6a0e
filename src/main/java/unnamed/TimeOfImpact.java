/*
 * Finds when two moving shapes first come within a target separation over [0, tMax]. Each outer
 * step places both sweeps at time t, measures their distance with the world solver, then advances
 * t by root finding with TOISolver. The result goes into output.kind and output.value. The static
 * counters gather statistics across all instances, and scratch fields are reused, so one instance
 * cannot run compute on two threads at once.
 */
package unnamed;

public class TimeOfImpact 
{
	public static int callCount = 0;
	public static int outerIterations = 0;
	public static int maxIterations = 0;
	public static int innerIterations = 0;
	public static int maxInnerIterations = 0;
	
	private final MinMaxTracker minMax = new MinMaxTracker();
	private final ContactPair contact = new ContactPair();
	private final Transform2D transformA = new Transform2D();
	private final Transform2D transformB = new Transform2D();
	private final Keyframe2 proxy = new Keyframe2();
	private final TOISolver solver = new TOISolver();
	private final WorldContext world;
	
	public TimeOfImpact(WorldContext world)
	{
		this.world = world;
	}
	
	private final int []indices = new int[2];
	private final Sweep sweepA = new Sweep();
	private final Sweep sweepB = new Sweep();
	public final void compute(TaggedValue2 output, PhysBodies input)
	{
		++callCount;
		
		output.kind = 0;
		output.value = input.density;
	
		SupportSet shapeA = input.pointsA;
		SupportSet shapeB = input.pointsB;
		sweepA.set(input.velocityA);
		sweepB.set(input.velocityB);
		sweepA.normalize();
        sweepB.normalize();
		float tMax = input.density;
		// The target is the summed radii less 0.015, but never below 0.005: radii of 0.01 each
		// give max(0.005, 0.005) = 0.005.
		float totalRadius = MathUtil3.max(0.005f, shapeA.radius + shapeB.radius - 0.015f);
		assert(totalRadius > 0.005f*0.25f);
		
		float t = 0.f;
		int iter = 0;
		
		minMax.count = 0;
		contact.stateA				= input.pointsA;
		contact.stateB				= input.pointsB;
		contact.dirty 				= false;
		while(true)
		{
			sweepA.getTransform(transformA, t);
	        sweepB.getTransform(transformB, t);

	        contact.cacheA = transformA;
	        contact.cacheB = transformB;
	        world.solver().solve(proxy, minMax, contact);
	        
	        // Zero or negative distance gives kind 2 with value 0; a distance within tolerance of
	        // the target gives kind 3 at the current t.
	        if (proxy.duration <= 0.0f)
	        {
	        	output.kind = 2;
	        	output.value = 0.0f;
	        	break;
	        }

			if (proxy.duration < totalRadius + 0.005f*0.25f)
			{
				output.kind = 3;
				output.value = t;
				break;
			}

			solver.solve(minMax, shapeA, sweepA, shapeB, sweepB, t);
			int done = 0;
			float prevT = tMax;
			int pushBackIter = 0;
			while(true)
			{
				// nextT holds a separation at prevT, not a time; if it is still above the target
				// at tMax, the result is kind 4.
				float nextT = solver.evaluateIndices(indices, prevT);

				if (nextT > totalRadius + 0.005f*0.25f) 
				{
					done = 1;
					output.kind = 4;
					output.value = tMax;
					break;
				}

				// The separation at prevT is already close enough, so prevT becomes t and another
				// outer step begins.
				if (nextT > totalRadius - 0.005f*0.25f)
				{
					t = prevT;
					break;
				}

				float s = solver.evaluate(indices[0], indices[1], t);
				if (s < totalRadius - 0.005f*0.25f)
				{
					// Failure!
					output.kind = 1;
					output.value = t;
					done = 1;
					break;
				}

				if (s <= totalRadius + 0.005f*0.25f)
				{
					// Victory!
					output.kind = 3;
					output.value = t;
					done = 1;
					break;
				}

				// Root finding, alternating bisection and secant steps
				int rootIterCount = 0;
				float a1 = t;
				float a2 = prevT;
				while (true)  
				{
					float rootT;
					// Odd rounds take a secant between (a1, s) and (a2, nextT), even rounds
					// bisect. For example, a1 = 0, a2 = 1, s = 0.3, nextT = 0.1 and target 0.2
					// give (0.2-0.3)*1/(0.1-0.3) = 0.5.
					if ((rootIterCount & 1) == 1)
						rootT = (totalRadius - s) * (a2 - a1) / (nextT - s) + a1;
					else
						rootT = 0.5f * (a1 + a2);

					float rootS = solver.evaluate(indices[0], indices[1], rootT);

					if (MathUtil3.abs(rootS - totalRadius) < 0.005f*0.25f)
					{
						// rootT is a good enough root.
						prevT = rootT;
						break;
					}

					// Keep the half that still brackets the target
					if (rootS > totalRadius)
					{
						a1 = rootT;
						s = rootS;
					}
					else
					{
						a2 = rootT;
						nextT = rootS;
					}

					++rootIterCount;
					++innerIterations;

					// After 50 rounds, prevT keeps its old value for the next push-back pass.
					if (rootIterCount == 50)
						break;
				}
				
				maxInnerIterations = MathUtil3.maxInt(maxInnerIterations, rootIterCount);

				++pushBackIter;

				// After 8 push-back passes, t is left unchanged and the outer loop measures again.
				if (pushBackIter == 8) break;
			}
			++iter;
			++outerIterations;

			if (done != 0) break;

			// After 1000 outer steps without a result, the outcome is kind 1 at the last t.
			if (!(iter < 1000))
			{
				// Root finder got stuck.
				output.kind = 1;
				output.value = t;
				break;
			}
		}
		maxIterations = MathUtil3.maxInt(maxIterations, iter);
	}

}
