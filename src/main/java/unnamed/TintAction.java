/*
 * Script action that copies the owner's render group position into a shared static vector and
 * passes it, with the level value named by valueId, to drawLinks. It advances the script even when
 * there is no owner. read takes blend as a byte, then the value id as an int.
 */
package unnamed;

public class TintAction extends Action {
    public int valueId;
    public byte blend;

    /**
     * Shared by all instances and overwritten on each execute.
     */
    public static Vector2f tempColor = new Vector2f();
    
    public TintAction() {
        this.blend = 0;
        this.valueId = 0;
    }

    @Override
    public void execute(LevelData level, ActorDef def, ScriptContext callback) {
        SceneNode2 entity = def.getOwner();
        if(entity != null) {
            TintAction.tempColor.setFrom(entity.getRenderGroup().getPosition());
            entity.drawLinks(TintAction.tempColor, level.getScale(valueId));
        }

        callback.advance();
    }

    @Override
    public void read(DataReader data) {
        this.blend = data.readNextByte();
        this.valueId = data.readInt();
    }
}
