/*
 * Abstract base for per-node behaviors: each one holds the scene node it acts on and is driven
 * through onAction and render.
 */
package unnamed;

public abstract class ActorBehavior 
{

	public SceneNode2 owner;


	public ActorBehavior(SceneNode2 owner) 
	{
		this.owner = owner;
	}

	public abstract void onAction(int deltaTimeMs);
	
	public abstract void render(Renderer renderer);

}
