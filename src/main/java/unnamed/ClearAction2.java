package unnamed;

/**
 * Passes a target id to the render backend.
 */
public class ClearAction2 extends Action {
  /**
   * kind is read only so the stream position stays aligned.
   */
  public int kind; //unused
  public int targetId;

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    RenderBackend.getInstance().setVisible(targetId);
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    kind = reader.readNextByte();
    targetId = reader.readShort();
  }
}
