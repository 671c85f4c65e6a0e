/*
 * Evaluates a value source against the actor's owner, truncates it to a short and stores it where
 * kind says, then advances the script. read takes kind, a target id, an operand that depends on
 * kind, and last the value source. The operand is a selector for kind 0, an int for kinds 1 to 3,
 * and absent otherwise.
 */
package unnamed;

public class SetVariableAction extends Action {
    public int targetId;
    public Object operand;
    public IntValueSource valueSource;
    public byte kind = 0;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context) {
        // The short cast keeps the low 16 bits, so 70000 becomes 4464.
        short value = (short) this.valueSource.evaluate(actor.owner);
        switch (kind) {
            case 0:
                // Kind 0 writes into counter array targetId at the index the selector gives.
                int index = ((Selector) this.operand).evaluate(actor.owner);
                LevelData.getInstance().counterVars.getChunk(this.targetId).set(index, new Short(value));
                break;
            case 1:
                LevelData.getInstance().sprites[this.targetId].setInt(((Integer) this.operand).intValue(), value);
                break;
            case 2:
                Game.instance.getScriptData().setInt(this.targetId, value);
                break;
            case 3:
                actor.owner.getSprite().setInt(this.targetId, value);
                break;
            case 4:
                // Kind 4 reads no operand and stores the value as a float in scale slot targetId.
                LevelData.getInstance().setScale(this.targetId, (float) value);
                break;
            default:
                break;
        }

        context.advance();
    }

    @Override
    public void read(DataReader reader) {
        kind = reader.readNextByte();
        this.targetId = reader.readInt();
        switch (kind) {
            case 0:
                this.operand = new Selector();
                ((Selector) this.operand).readFrom(reader);
                break;
            case 1:
                this.operand = new Integer(reader.readInt());
                break;
            case 2:
                this.operand = new Integer(reader.readInt());
                break;
            case 3:
                this.operand = new Integer(reader.readInt());
                break;
            default:
                break;
        }

        this.valueSource = new IntValueSource();
        this.valueSource.readFrom(reader);
    }
}
