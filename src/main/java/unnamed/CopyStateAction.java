package unnamed;

/**
 * Clones data from an existing behaviour/state record.
 */
public class CopyStateAction extends Action {

  /**
   * Index into the level's extra actions.
   */
  public int elementIndex;

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    // elementAt throws for an out-of-range index rather than returning null.
    ActorDef actionDef = (ActorDef) LevelData.getInstance().extraActions.elementAt(elementIndex);
    if (actionDef != null)
    {
      // The stored definition is reused, not cloned: owner and flags are overwritten on the shared
      // instance before it is initialised.
      actionDef.owner = def.owner;
      actionDef.flags = def.flags;
      actionDef.initialize();
    }
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    elementIndex = reader.readShort();
  }
}
