package unnamed;

/**
 * Settings constants read by the maths, the physics solver and the world's pools.
 */
public class MathConfig {

	/** Entries in MathUtil3.SIN_TABLE: one turn in steps of 0.00011. */
	public static final int sinTableSize = 57120;

	public static final boolean fastTrig = true;

	public static final boolean interpolateSin = false;

	public static final boolean fastAbs = true;

	public static final boolean fastFloor = true;

	public static final boolean fastRound = true;

	/** Square of the largest rotation a body makes in one step (pi/2). */
	public static final float sleepThreshold = 1.5707964F * 1.5707964F;

	/** Initial size of each contact pool of SceneContext. */
	public static final int contactPoolSize = 10;
}
