package unnamed;

public class SetVarCommand extends Action {
    public byte mode = 0;
    public int varIndex;
    public int sourceIndex;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext ctx) {
        // Only mode 0 writes anything; any other mode, or no current game, still finishes the
        // context without changing a variable.
        Game c = Game.instance;
        if (c != null) {
            int v;
            switch (mode) {
                case 0:
                    v = c.getValue();
                    world.intValues[varIndex] = v;
                    break;
            }
        }
        ctx.advance();
    }


    @Override
    public void read(DataReader dr) {
        // Field order must match the stream: mode byte, then variable index, then a source index
        // that execute never reads.
        this.mode = dr.readNextByte();
        this.varIndex = dr.readShort();
        this.sourceIndex = dr.readShort();
    }
}
