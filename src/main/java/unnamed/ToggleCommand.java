package unnamed;

/**
 * Script action that pauses or resumes the timer of the node that owns the actor.
 */
public class ToggleCommand extends Action
{
	public boolean		enabled;

	public ToggleCommand()
	{
		enabled = false;
	}

	public void execute( LevelData level, ActorDef actor, ScriptContext context )
	{
		// An actor with no owner node is skipped, but the action still finishes.
		SceneNode2 actorNode = actor.getOwner();
		if (actorNode != null)
		{
			actorNode.getPolyKit()
					.setPaused(
							enabled);
		}

		// advance() is called on every path so the script can move on.
		context
				.advance();
	}

	public void read( DataReader reader )
	{
		enabled = reader
				.readBoolean();
	}
}
