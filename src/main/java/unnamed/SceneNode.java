/*
 * Base for nodes loaded from a stream: read picks a subclass by a leading type byte, then lets it
 * load its fields through readFrom.
 */
package unnamed;

public abstract class SceneNode {
    public Vector3f position = new Vector3f();
    protected Transform transform = new Transform();
    public float scale = 1.0F;

    public static SceneNode read(DataReader ra1) {
        SceneNode node = null;
        byte type = ra1.readNextByte();
        switch (type) {
            case 0:
                node = new ResetBodyAction();
                break;
            case 1:
                node = new ChartLine();
                break;
            case 2:
                node = new RectangleEmitter();
                break;
            case 3:
                node = new ParticleEmitterShape();
                break;
            case 4:
                node = new ArrayDataLoader();
                break;
        }
        // A type byte outside 0 to 4 leaves node null, so this call throws NullPointerException.
        node.readFrom(ra1);
        return node;
    }

    public abstract void update(Keyframes delta);

    public abstract void render(Particle unit, Scroller mover);

    /**
     * Reads scale first, then the x, y and z of position; transform is not loaded here.
     */
    public void readFrom(DataReader stream) {
        this.scale = stream.readFloat();
        this.position.x = stream.readFloat();
        this.position.y = stream.readFloat();
        this.position.z = stream.readFloat();
    }
}
