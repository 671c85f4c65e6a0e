package unnamed;

/**
 * Background event for playing a particular sound.
 */
public class SoundPlayAction extends Action {

  /**
   * The sound asset to play.
   */
  public int id;
  /**
   * The volume to use.
   */
  public short volume;
  /**
   * The index of the reference relating to the pitch offset to apply.
   */
  public short pitchRef;
  /**
   * The index of the label to use.
   */
  public short nameRef;
  /**
   * The type of audio resource to use.
   */
  public byte type;
  public short[] params;

  public SoundPlayAction()
  {
    type = 0;
    params = new short[0];
  }

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    // Pitch and name are looked up from level references when the action runs; type is read but
    // not passed on.
    DataTransferTask task = new DataTransferTask(id, volume, level.getLabel(nameRef), (short) level.getScale(pitchRef), params);
    BackgroundTask.getInstance().submit(task);
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    // Stream order: type, pitchRef, nameRef, id, volume, then the parameter array.
    type = reader.readNextByte();
    pitchRef = reader.readShort();
    nameRef = reader.readShort();
    id = reader.readInt();
    volume = reader.readShort();

    params = reader.readShortArray();



  }

}
