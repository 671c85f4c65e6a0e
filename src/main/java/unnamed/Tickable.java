package unnamed;

/**
 * A level resource held in LevelData.resources (sound effects, music tracks), reset when the level
 * releases it.
 */
public interface Tickable
{
	/**
	 * Called for each held resource when the level releases it.
	 */
	void reset();
}
