package unnamed;

/**
 * Takes the target node out of the game: it is queued for removal once.
 */
public class ActivateNodeAction extends Action {

  /**
   * The node to remove.
   */
  public TargetRef trigger;

  public ActivateNodeAction()
  {
    trigger = new TargetRef();
  }

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    SceneNode2 target = trigger.resolve(def.owner);

    Game game = Game.instance;
    // The selected flag makes activation fire once; later runs skip it until something clears the
    // flag.
    if (target != null && game != null && !target.selected)
    {
      target.selected = true;
      game.queueRemoval(target.slotIndex);
    }
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    trigger.readFrom(reader);
  }

}
