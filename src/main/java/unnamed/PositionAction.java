/*
 * Reads a mode byte and three variable ids. On execute it passes the text label and the two scale
 * values, cast to int, to GameFlags.setString, then advances. mode and name are not used by
 * execute.
 */
package unnamed;

public class PositionAction extends Action {
    public short xVar;
    public short yVar;
    public short textVar;
    public byte mode = 0;
    public String name = "<空>";

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context) {
        GameFlags.setString((int) world.getScale(this.xVar), (int) world.getScale(this.yVar), world.getLabel(this.textVar));
        context.advance();
    }

    @Override
    public void read(DataReader reader) {
        mode = reader.readNextByte();
        this.xVar = reader.readShort();
        this.yVar = reader.readShort();
        this.textVar = reader.readShort();
    }
}
