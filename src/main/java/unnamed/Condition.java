/*
 * Base for conditions that read a kind byte plus parameters for that kind, then route evaluate to
 * one abstract check per kind. For kinds 2 to 4, evaluate first finds a target node. It returns
 * false when no target is found or the kind is unknown.
 */
package unnamed;

public abstract class Condition extends ConditionalAction {
    public byte kind = 0; // 0=self, 1=global, 2=target, 3=bonus, 4=hit
    public byte subKind = 0;
    /**
     * Sized by readCondition: four entries for kinds 1 and 2, one for kind 3, two for kind 4, and
     * left null for kind 0.
     */
    public short[] params;

    public abstract boolean checkTarget(SceneNode2 target);

    @Override
    public void readCondition(DataReader ra1) {
        this.kind = ra1.readNextByte();
        // Kind 0 reads nothing more. Kind 2 reads only subKind and leaves its four params at zero.
        // subKind is never read for kinds 3 and 4, so it stays 0.
        switch (this.kind) {
            case 1:
                this.params = new short[4];
                this.params[0] = ra1.readShort();
                this.params[1] = ra1.readShort();
                this.params[2] = ra1.readShort();
                this.params[3] = ra1.readShort();
                break;

            case 2:
                this.subKind = ra1.readNextByte();
                this.params = new short[4];
                break;

            case 3:
                this.params = new short[1];
                this.params[0] = ra1.readShort();
                break;

            case 4:
                this.params = new short[2];
                this.params[0] = ra1.readShort();
                this.params[1] = ra1.readShort();
                break;
        }
    }

    public abstract boolean checkSelf();

    public abstract boolean checkGlobal();

    public abstract boolean checkHit(SceneNode2 target);

    @Override
    public boolean evaluate(LevelData level, ActorDef actor, ScriptContext ctx) {
        boolean result = false;
        SceneNode2 target = null;

        switch (this.kind) {
            case 0:
                result = checkSelf();
                break;

            case 1:
                result = checkGlobal();
                break;

            case 2:
                // Only subKind 0 finds a target, the actor's owner; any other value leaves target
                // null and the result false.
                switch (this.subKind) {
                    case 0:
                        target = actor.getOwner();
                        break;
                }
                if (target != null) {
                    result = checkTarget(target);
                }
                break;

            case 3:
                switch (this.subKind) {
                    case 0:
                        target = actor.getOwner();
                        break;
                }
                if (target != null) {
                    result = checkBonus(target);
                }
                break;

            case 4:
                switch (this.subKind) {
                    case 0:
                        target = actor.getOwner();
                        break;
                }
                if (target != null) {
                    result = checkHit(target);
                }
                break;
        }

        return result;
    }

    public abstract boolean checkBonus(SceneNode2 target);
}
