package unnamed;

/**
 * Passes a target id to the render backend.
 */
public class ClearAction2 extends Command {
  /**
   * kind is read only so the stream position stays aligned.
   */
  public int kind; //unused
  public int targetId;

  @Override
  public void execute(LevelData level, ActorDef def, Callback2 callback)
  {
    RenderBackend.getInstance().setVisible(targetId);
    callback.next();
  }

  @Override
  public void read(DataReader reader)
  {
    kind = reader.readNextByte();
    targetId = reader.readShort();
  }
}
