/*
 * Abstract Tickable base that declares five playback and frame callbacks, all left for subclasses
 * to implement.
 */
package unnamed;

public abstract class TickableBase implements Tickable
{
	abstract public void play( float f );

	abstract public void onFrame( float f );

	abstract public void onTick( float f );

	public abstract void start();

	public abstract void stop();
}
