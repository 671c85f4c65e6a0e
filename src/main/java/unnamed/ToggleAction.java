/*
 * Sets owner flag 4 to the inverse of the boolean read from the stream, then continues the script.
 */
package unnamed;

public class ToggleAction extends Action
{
  public boolean enabled = true;

  @Override
  public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2)
  {
    // Without an owner no flag changes, but the script still advances.
    if (actorDef.owner != null)
    {
      actorDef.owner.setFlag(4, !this.enabled);
    }
    callback2.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    this.enabled = reader.readBoolean();
  }
}
