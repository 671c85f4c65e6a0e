/*
 * A script action that reads ten level scale values through its ref indices and passes them, with
 * recordId, stateA and extra, to the render backend's drawTexturedQuad. It then advances the
 * script.
 */
package unnamed;

/**
 * Draws a textured quad whose coordinates are read from level scale values.
 */
public class RecordStateAction extends Action {
  public int kind;
  public int recordId;
  public int stateA;
  public int extra;
  public int refX;
  public int refY;
  public int refW;
  public int refH;
  public int refI;
  public int refJ;
  public int refK;
  public int refL;
  public int refM;
  public int refN;

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    // Each cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
    int x = (int) level.getScale(refX);
    int y = (int) level.getScale(refY);
    int w = (int) level.getScale(refW);
    int h = (int) level.getScale(refH);
    int i = (int) level.getScale(refI);
    int j = (int) level.getScale(refJ);
    int k = (int) level.getScale(refK);
    int l = (int) level.getScale(refL);
    int m = (int) level.getScale(refM);
    int n = (int) level.getScale(refN);

    RenderBackend.getInstance().drawTexturedQuad(recordId, stateA, x, y, w, h, i, j, k, l, m, n, extra);
    callback.advance();
  }


  @Override
  public void read(DataReader reader)
  {
    // The stream order differs from the call's argument order: kind, recordId, stateA, the ten
    // refs, and extra last.
    kind = reader.readNextByte();
    recordId = reader.readShort();
    stateA = reader.readShort();
    refX = reader.readShort();
    refY = reader.readShort();
    refW = reader.readShort();
    refH = reader.readShort();
    refI = reader.readShort();
    refJ = reader.readShort();
    refK = reader.readShort();
    refL = reader.readShort();
    refM = reader.readShort();
    refN = reader.readShort();
    extra = reader.readShort();
  }

}
