/*
 * Holds a density plus paired A and B support sets and sweeps.
 */
package unnamed;

public class PhysBodies {
	public float density;
	public final SupportSet pointsA = new SupportSet();
	public final SupportSet pointsB = new SupportSet();
	public final Sweep velocityA = new Sweep();
	public final Sweep velocityB = new Sweep();
}
