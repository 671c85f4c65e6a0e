/*
 * Script action that copies state from the actor owner's render group body into level data. Mode 0
 * stores the negated isOn flag in boolValues[indexA], mode 1 stores the body position's x and y as
 * scales at indexA and indexB, and other modes change nothing.
 */
package unnamed;

public class SwitchStateSync extends Action {

    public int indexA;
    public int indexB;

    public byte mode;

    public SwitchStateSync() {
        this.mode = (byte) 0;
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
        SceneNode2 owner = actor.getOwner();
        if (owner != null) {
            Body switch1 = owner.getRenderGroup();
            if (switch1 != null) {
                switch (this.mode) {
                    case 0:
                        level.boolValues[indexA] = !switch1.isOn();
                        break;

                    case 1:
                        Vec2 point = switch1.getPosition();
                        level.setScale(this.indexA, point.x);
                        level.setScale(this.indexB, point.y);
                        break;
                }
            }
        }
        // Advances even when the owner or body is null, so the script never stalls here.
        callback.advance();
    }

    @Override
    public void read(DataReader reader) {
        // Field order is mode byte, then two shorts; the shorts are sign-extended into the int
        // indices.
        this.mode = reader.readNextByte();
        this.indexA = reader.readShort();
        this.indexB = reader.readShort();
    }
}
