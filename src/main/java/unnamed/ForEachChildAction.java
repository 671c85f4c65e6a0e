/*
 * Conditional action whose execute walks the owner's children itself and ignores evaluate, which
 * always returns false.
 */
package unnamed;

/**
 * Runs the true branch for each non-null child, storing it in objects[index] first, and the false
 * branch for each null slot.
 */
public class ForEachChildAction extends ConditionalAction {
    public byte flag = (byte) 0;
    public short index = (short) 0;

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        SceneNode2 owner = actorDef.getOwner();
        if (owner != null) {
            SceneNode2[] children = owner.children;
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null) {
                        // Every non-null child overwrites the same slot. After the loop, the slot
                        // holds the last non-null child seen.
                        levelData.objects[this.index] = children[i];
                        this.trueBranch.execute(levelData, actorDef, scriptContext);
                    } else {
                        this.falseBranch.execute(levelData, actorDef, scriptContext);
                    }
                }
            }
        }
        // advance runs exactly once after the loop, even when there is no owner or no children
        // array and no branch ran.
        scriptContext.advance();
    }

    @Override
    public void readCondition(DataReader reader) {
        this.flag = reader.readNextByte();
        // index is a signed short, so a stored value above 32767 reads back negative.
        this.index = reader.readShort();
    }

    @Override
    public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext scriptContext) {
        return false;
    }
}
