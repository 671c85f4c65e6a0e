/*
 * A script action that evaluates an expression against the owner, truncates the result to a short
 * and stores it where valueType says. The target is a timer chunk slot chosen by a selector, a
 * numbered sprite's int, the game's script data, the owner's sprite, or the level scale table.
 * read decodes the type, the id, an operand that depends on the type, and then the expression.
 */
package unnamed;

/**
 * Sets a game variable to a value.
 */
public class SetVariableAction2 extends Action {

  public byte valueType = Type.Selector;
  public int variableId;
  public Object value;
  public ParameterBinding expression;

  @Override
  public void execute(LevelData level, ActorDef def, ScriptContext callback)
  {
    // The cast keeps only the low 16 bits, so 70000 becomes 4464.
    short v = (short) expression.evaluate(def.owner);
    switch(valueType)
    {
      case Type.Selector:
        int idx = ((Selector)value).evaluate(def.owner);
        LevelData.getInstance().timerVars.getChunk(variableId).set(idx, new Short(v));
        break;
      case Type.InternalVariable:
        LevelData.getInstance().sprites[variableId].setInt(((Integer)value).intValue(), v);
        break;
      case Type.DynamicVariable:
        Game.instance.getScriptData().setInt(variableId, v);
        break;
      case Type.LocalVariable:
        def.owner.getSprite().setInt(variableId, v);
        break;
      case Type.SequenceVariable:
        LevelData.getInstance().setScale(variableId, (float) v);
        break;
    }
    callback.advance();
  }

  @Override
  public void read(DataReader reader)
  {
    valueType = reader.readNextByte();
    variableId = reader.readInt();

    // SequenceVariable reads no operand, so value stays null and only the expression follows.
    switch(valueType)
    {
      case Type.Selector:
        value = new Selector();
        ((Selector)value).readFrom(reader);
        break;
      case Type.InternalVariable:
      case Type.DynamicVariable:
      case Type.LocalVariable:
        value = new Integer(reader.readInt());
        break;
    }

    expression = new ParameterBinding();
    expression.readFrom(reader);

  }	

  /**
   * These codes match the stream byte and are not declared in numeric order.
   */
  static class Type {
    public static final byte Selector = 0;

    public static final byte InternalVariable = 1;

    public static final byte LocalVariable = 3;

    public static final byte SequenceVariable = 4;

    public static final byte DynamicVariable = 2;

  }
}
