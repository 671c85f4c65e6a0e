/*
 * Scene node of type 41 that carries a float array read after the base node data; drawing, vertex
 * updates and flagging do nothing, it is never selectable and its priority is 0.
 */
package unnamed;

public class FloatBlock extends SceneNode2 {
    public float[] values;
    public Matrix4 matrix = new Matrix4();
    int lastIndex = -1;

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        super.readFrom(dataReader);
        values = dataReader.readFloatArray();
    }

    @Override
    public void draw(Renderer renderer) {
    }

    @Override
    public void setVertices(short[] vertices) {
    }

    @Override
    public SceneNode2 copy() {
        FloatBlock block = new FloatBlock();
        copyTo(block);
        // The copy gets the same array reference, so writes to its values are seen by the original
        // too.
        block.values = values;
        return block;
    }

    @Override
    public void setFlagged(int frame, boolean flag) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
