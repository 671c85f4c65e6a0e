/*
 * A script action that sets the owner's flag at flagIndex to flagValue, skipping definitions
 * without an owner, and always advances the script.
 */
package unnamed;

/**
 * Sets a flag on the owning sprite to true/false.
 */
public class SetFlagAction extends Action {
  public int flagIndex;
  public boolean flagValue = false;

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    if (def.owner != null)
      def.owner.setFlagged(flagIndex, flagValue);
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    flagIndex = reader.readShort();
    flagValue = reader.readBoolean();
  }
}
