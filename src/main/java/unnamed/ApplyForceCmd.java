/*
 * Script command that pushes the owner's physics body with a force built from level channels, then
 * advances the script.
 */
package unnamed;

public class ApplyForceCmd extends Action {
    public short srcX;
    public short srcY;
    private byte unused = 0;
    public short scaleIndex = 0;

    @Override
    public void read(DataReader ra1) {
        // Stream order is a skipped byte, the magnitude channel, then the x and y direction
        // channels.
        this.unused = ra1.readNextByte();
        this.scaleIndex = ra1.readShort();
        this.srcX = ra1.readShort();
        this.srcY = ra1.readShort();
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        // Any channel index of 0 turns the push off.
        if ((this.srcX != 0) && (this.srcY != 0) && (this.scaleIndex != 0)) {
            SceneNode2 node = actor.getOwner();
            if (node != null) {
                Body body = node.getRenderGroup();
                if (body != null) {
                    // The direction is the normalized channel pair and the size is the absolute
                    // value of the third channel, so a negative value does not reverse it; the
                    // shared scratch vectors are overwritten on every call.
                    tmpA.set(level.getScale(this.srcX), level.getScale(this.srcY)).normalize();
                    float force = Math.abs(level.getScale(this.scaleIndex));
                    tmpA.scale(force);
                    tmpB.set(body.getCenter());
                    body.applyForce(tmpA, tmpB);
                }
            }
        }
        ctx.advance();
    }

    public static Vec2 tmpA = new Vec2();
    public static Vec2 tmpB = new Vec2();
}
