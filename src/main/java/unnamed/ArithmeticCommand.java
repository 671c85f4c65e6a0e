/*
 * Script action that applies one math operation to numbered scale slots in LevelData and then
 * advances the script. read takes the operation from a leading byte. It then reads one slot index
 * for operation 0, or three indices for operations 1 and 2, so read must run before execute.
 */
package unnamed;

public class ArithmeticCommand extends Action {
    public byte opType = 0;
    public short targetIndex;
    public short sourceIndexA;
    public short sourceIndexB;

    public ArithmeticCommand() {
        super();
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        // Op 0 replaces slot targetIndex with its square root. An op byte other than 0, 1 or 2
        // changes no slot.
        switch(this.opType) {
            case 0: {
                levelData.setScale(((int)this.targetIndex), MathUtil2.sqrt(levelData.getScale(((int)this.targetIndex))));
                break;
            }
            case 1: {
                // Op 1 passes slot sourceIndexA as the first atan2 argument and slot targetIndex
                // as the second, then stores the angle in degrees in slot sourceIndexB.
                float angle = MathUtil2.atan2(levelData.getScale(((int)this.sourceIndexA)), levelData.getScale(((int)this.targetIndex)));
                levelData.setScale(((int)this.sourceIndexB), MathUtil2.toDegrees(angle));
                break;
            }
            case 2: {
                // Op 2 treats slot sourceIndexB as degrees. It writes the cosine into slot
                // targetIndex and the sine into slot sourceIndexA.
                float radians = MathUtil2.toRadians(levelData.getScale(((int)this.sourceIndexB)));
                levelData.setScale(((int)this.targetIndex), MathUtil2.cos(radians));
                levelData.setScale(((int)this.sourceIndexA), MathUtil2.sin(radians));
                break;
            }
        }

        // The script advances for every op byte, including unknown ones.
        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.opType = dataReader.readNextByte();
        // The stream layout depends on the op. Op 0 holds a single short. Ops 1 and 2 hold three
        // shorts in the order target, A, B. Any other byte reads nothing more.
        switch(this.opType) {
            case 0: {
                this.targetIndex = dataReader.readShort();
                break;
            }
            case 1: 
            case 2: {
                this.targetIndex = dataReader.readShort();
                this.sourceIndexA = dataReader.readShort();
                this.sourceIndexB = dataReader.readShort();
                break;
            }
        }
    }
}
