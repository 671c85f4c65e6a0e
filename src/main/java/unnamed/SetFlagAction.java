package unnamed;

/**
 * Sets a flag on the owning sprite to true/false.
 */
public class SetFlagAction extends Command {
  public int flagIndex;
  public boolean flagValue = false;

  @Override
  public void execute(LevelData level, ActorDef def, Callback2 callback)
  {
    // A missing owner skips the flag but still continues the chain.
    if (def.owner != null)
      def.owner.setFlagged(flagIndex, flagValue);
    callback.next();
  }

  @Override
  public void read(DataReader reader)
  {
    flagIndex = reader.readShort();
    flagValue = reader.readBoolean();
  }
}
