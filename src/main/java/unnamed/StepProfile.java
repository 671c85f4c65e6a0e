package unnamed;

/**
 * Seconds spent in the parts of the last world step.
 */
public class StepProfile {
	/**
	 * Plain holders: nothing in this class resets them between steps.
	 */
	public float sumVelocity;
	public float sumPosition;
	public float sumContact;
	public float islandTime;
	public float solveTime;
	public float solveIslandTime;
	public float solveTOITime;
	public float stepTime;
}
