/*
 * Sprite record of type 1. It reads its fields from a stream and, in build, turns them into a
 * MoveState bound to a sprite group.
 */
package unnamed;

public class SpriteEntry extends NodeBase {

    public int srcX;
    public int srcY;
    public int srcWidth;
    public int srcHeight;
    public boolean mirrored = false;
    public float angle = 0.0f;
    public float scale = 0.0f;
    public boolean solid = false;
    public float depth = 0.0f;
    public float opacity = 0.0f;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public EventSlot build(Game game, SpriteGroup group) {
        MoveState move = new MoveState();
        super.bind(move, group);
        // Source coordinates are scaled by the start entity's scale and sizes by the end entity's
        // scale; srcX 10 with a scale of 2 gives x 20. Rotation is the end rotation minus the
        // start rotation.
        move.position.set(this.srcX * this.startEntity.getScaleX(), this.srcY * this.startEntity.getScaleY());
        move.velocity.set(this.srcWidth * this.endEntity.getScaleX(), this.srcHeight * this.endEntity.getScaleY());
        move.rotation = this.endEntity.getRotation() - this.startEntity.getRotation();
        move.active2 = this.mirrored;
        // Fields map to differently named targets: angle goes to speed, scale to acceleration,
        // solid to grounded, opacity to radius and depth to health.
        move.speed = this.angle;
        move.acceleration = this.scale;
        move.grounded = this.solid;
        move.radius = this.opacity;
        move.health = this.depth;
        return move;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        super.readFrom(dataReader);
        // Position and size are read as shorts into int fields. The stream order puts opacity
        // before depth.
        this.srcX = dataReader.readShort();
        this.srcY = dataReader.readShort();
        this.srcWidth = dataReader.readShort();
        this.srcHeight = dataReader.readShort();
        this.mirrored = dataReader.readBoolean();
        this.angle = dataReader.readFloat();
        this.scale = dataReader.readFloat();
        this.solid = dataReader.readBoolean();
        this.opacity = dataReader.readFloat();
        this.depth = dataReader.readFloat();
    }

}
