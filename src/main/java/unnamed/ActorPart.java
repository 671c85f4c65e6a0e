/*
 * Scene node of type 40 that draws nothing itself and instead supplies a mesh as its overlay. When
 * flag 1024 is set, the overlay's transform is rebuilt from the node's position, scale and
 * rotation. readFrom adds an animation index after the base fields. When that index is not -1,
 * getOverlay replaces the mesh with the one LevelData.getText returns for it. applyTransform
 * installs an outside matrix and clears flag 1024 so that getOverlay keeps that matrix.
 */
package unnamed;

public class ActorPart extends SceneNode2 {
    public short animIndex;
    Mesh mesh;
    public Matrix4 transform;

    public ActorPart(Mesh mesh) {
        transform = new Matrix4();
        // -1 means the node keeps its own mesh instead of fetching one from LevelData.
        animIndex = -1;
        this.mesh = mesh;
    }

    public ActorPart() {
        transform = new Matrix4();
        animIndex = -1;
        this.mesh = new Mesh((byte)1);
    }

    @Override
    public int getType() {
        return 40;
    }

    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        animIndex = reader.readShort();
    }

    @Override
    public void draw(Renderer renderer) {
    }

    /**
     * Copies the matrix and clears flag 1024, so the next getOverlay uses this matrix rather than
     * rebuilding one.
     */
    public void applyTransform(Matrix4 matrix4) {
        setFlag(1024, false);
        transform.setFrom(matrix4);
    }

    @Override
    public void setVertices(short[] data) {
    }

    @Override
    public SceneNode2 copy() {
        ActorPart part = new ActorPart();
        super.copyTo(part);
        // The copy shares this node's mesh instance rather than creating its own.
        part.mesh = mesh;
        return part;
    }

    @Override
    public void setFlagged(int flag, boolean set) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public SpriteEntry3 getOverlay() {
        if(animIndex != -1) {
            mesh = LevelData.getInstance().getText(animIndex);
        }

        // The transform is rebuilt only while flag 1024 is set. Scale is passed in the order
        // scaleX, scaleZ, scaleY, and rotation is negated about Y.
        if(hasFlag(1024)) {
            this.transform.setIdentity();
            transform.translate(position.x, position.y, position.z);
            transform.scale(scaleX, scaleZ, scaleY);
            transform.rotateY(-MathUtil2.toRadians(rotation));

            this.setFlag(1024, false);
        }

        // The mesh receives the current transform on every call, including a mesh just fetched by
        // animIndex.
        mesh.setTransform(transform);
        return mesh;
    }
}
