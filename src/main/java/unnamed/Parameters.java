package unnamed;

/**
 * A streamed audio track held in LevelData.resources: volume, play with a completion flag, looping,
 * and whether it is playing.
 */
public abstract class Parameters implements Tickable
{
	public abstract void setVolume(float value);
	
	public abstract void play(short value);
	
	public abstract void setLooping(boolean value);
	
	public abstract boolean isPlaying();
	
	public abstract void reset();

	public abstract void resume();
}
