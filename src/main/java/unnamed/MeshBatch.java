package unnamed;

/**
 * Accumulates per-vertex positions and colours in two growable float buffers and ties them to two
 * buffer handles requested from the render commands at construction. setBounds appends one vertex
 * and grows the storage when full. render binds the position or colour buffer depending on the
 * key, and dispose uploads both. The buffers start unset, so reset needs setBounds or resize to
 * have run first.
 */
public class MeshBatch extends ShapeBase {

    public FloatSequence positions;
    public FloatSequence colors;
    public int vertexCount = 0;
    public int capacity = 0;


    RenderCommands2 gl;

    int positionHandle = -1;
    int colorHandle = -1;



    public MeshBatch(byte type, RenderCommands2 gl) {
        super(type);
        this.gl = gl;


        // Allocate Buffers for Position and Color
        IntSequence seq = GlRenderer.getBuffer(1);
        gl.addShape(seq);
        positionHandle = seq.get(0);
        // The one-slot sequence is reset and reused to obtain the second handle.
        seq.reset();

        gl.addShape(seq);
        colorHandle = seq.get(0);

    }

    public void reset() {
        positions.reset();
        colors.reset();
        vertexCount = 0;
    }

    public void setBounds(float x1, float y1, float z1, float x2, float y2, float z2, float a) {
        // The first call sees capacity 0, and resize turns that into 1000 vertices; after that,
        // capacity doubles, for example from 1000 to 2000.
        if (vertexCount >= capacity) {
            resize(capacity * 2);
        }

        // Position: x1, y1, z1
        positions.add(x1);
        positions.add(y1);
        positions.add(z1);

        // Color: y2, z2, a, then x2
        colors.add(y2);
        colors.add(z2);
        colors.add(a);
        colors.add(x2);

        vertexCount++;
    }

    public void resize(int newCapacity) {
        if (newCapacity == 0) newCapacity = 1000;

        FloatSequence newPositions = GlRenderer.getRenderTarget(newCapacity * 3);
        FloatSequence newColors = GlRenderer.getRenderTarget(newCapacity * 4);

        // Old contents are copied only when buffers already exist; flip readies them for reading
        // before addAll, and refill is called on the old buffers afterwards.
        if (capacity != 0) {
            positions.flip();
            colors.flip();
            newPositions.addAll(positions);
            newColors.addAll(colors);

            positions.refill();
            colors.refill();
        }

        this.positions = newPositions;
        this.colors = newColors;
        this.capacity = newCapacity;
    }

    @Override
    public void render(NamedKey key) {
        ItemEntry entry = (ItemEntry) key;
        switch(key.nameKey) {
            case 0:
                // Positions: 3 components per vertex
                GlRenderer.bindBuffer(gl, type, entry, positions, positionHandle, 3);
                break;
            case 1:
                // Colors: 4 components per vertex
                GlRenderer.bindBuffer(gl, type, entry, colors, colorHandle, 4);
                break;
        }
    }


    @Override
    public int getState() {
        // Reports the number of vertices added since the last reset, not the capacity.
        return vertexCount;
    }


    @Override
    public void setState(int state) {
        // Restoring a state resizes to it, so setState(0) still allocates room for 1000 vertices.
        resize(state);
    }

    @Override
    public void apply(NamedKey key) {
        ItemEntry entry = (ItemEntry) key;
        // Hands the entry's item count to gl.stop.
        gl.stop(entry.itemCount);
    }

    public void dispose() {
        GlRenderer.uploadBuffer(gl, type, positions, positionHandle);
        GlRenderer.uploadBuffer(gl, type, colors, colorHandle);
    }
}
