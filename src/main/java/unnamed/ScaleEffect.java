/*
 * Scales the actor's owner node by a fixed pair of factors, which can be multiplied by values
 * LevelData looks up by index, and then lets the script go on. Modes 0 and 1 set x and y with
 * separate setters, and modes 2 and 3 use setScale. Modes 1 and 3 multiply by
 * store.getScale(indexX) and store.getScale(indexY).
 */
package unnamed;

public class ScaleEffect extends Action {
    public byte mode = 0;

    public float scaleX = 1.0F;

    public float scaleY = 1.0F;

    public int indexX = 0;

    public int indexY = 0;

    @Override
    public void execute(LevelData store, ActorDef actor, ScriptContext callback) {
        SceneNode2 owner = actor.getOwner();

        // With no owner, or a mode outside 0 to 3, nothing is scaled, but advance is still called.
        if (owner != null) {
            switch (this.mode) {
                case 0:
                    owner.setScaleX(this.scaleX);
                    owner.setScaleY(this.scaleY);
                    break;
                case 1:
                    owner.setScaleX(this.scaleX * store.getScale(this.indexX));
                    owner.setScaleY(this.scaleY * store.getScale(this.indexY));
                    break;
                case 2:
                    owner.setScale(this.scaleX, this.scaleY);
                    break;
                case 3:
                    owner.setScale(this.scaleX * store.getScale(this.indexX), this.scaleY
                            * store.getScale(this.indexY));
                    break;
            }
        }

        callback.advance();
    }

    @Override
    public void read(DataReader buffer) {
        this.mode = buffer.readNextByte();
        this.scaleX = buffer.readFloat();
        this.scaleY = buffer.readFloat();

        // The two index ints are in the stream only for modes 1 and 3; in other modes the fields
        // keep their previous values.
        switch (this.mode) {
            case 1:
            case 3:
                this.indexX = buffer.readInt();
                this.indexY = buffer.readInt();
                break;
        }
    }
}
