/*
 * Collects vertices into one shape and draws them as a single position-and-colour mesh on flush.
 * The draw methods transform each point by the renderer's current matrix before adding it. Later
 * matrix changes therefore do not move vertices already queued, and nothing is drawn until flush
 * runs.
 */
package unnamed;

public class ShapeRenderer extends Updatable {
    public Renderer renderer;
    ShapeBase shape;
    Mesh mesh;
    /**
     * Scratch vectors shared by all instances; each draw call overwrites them.
     */
    public static Vector3f tmpVecA = new Vector3f();
    public static Vector3f tmpVecB = new Vector3f();
    public static Vector3f tmpVecC = new Vector3f();
    public static Vector3f tmpVecD = new Vector3f();

    public ShapeRenderer(Renderer renderer) {
        this.renderer = renderer;
        this.shape = ShapeBase.create((byte) 0);
        this.mesh = new Mesh((byte) 0, this.shape, VertexFormat.ofPositionColor());
        this.mesh.setTransform(new Matrix4());
    }

    @Override
    public void flush() {
        // A state of 0 skips both the draw and the reset; otherwise the queued shape is drawn and
        // then reset for the next batch.
        if (this.shape.getState() != 0) {
            this.renderer.drawMesh(this.mesh);
            this.shape.reset();
        }
    }

    public void drawBox(float minX, float minY, float minZ, float maxX, float maxY, float maxZ, float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY, float bottomFrontLeftX, float bottomFrontLeftY, float bottomFrontLeftZ, float bottomFrontRightX) {
        Matrix4 transformMatrix = this.renderer.getCurrentMatrix();

        tmpVecA.set(minX, minY, minZ);
        transformMatrix.transformPointInPlace(tmpVecA);

        // Each vertex takes the transformed point plus four values, with the last of each group of
        // four passed first: here bottomRightY, then bottomLeftX, bottomLeftY, bottomRightX.
        this.shape.setBounds(tmpVecA.x, tmpVecA.y, tmpVecA.z, bottomRightY, bottomLeftX, bottomLeftY, bottomRightX);

        tmpVecA.set(maxX, maxY, maxZ);
        transformMatrix.transformPointInPlace(tmpVecA);

        this.shape.setBounds(tmpVecA.x, tmpVecA.y, tmpVecA.z, bottomFrontRightX, bottomFrontLeftX, bottomFrontLeftY, bottomFrontLeftZ);
    }

    public void drawCube(float p1x, float p1y, float p1z, float p2x, float p2y, float p2z, float p3x, float p3y, float p3z, float p4x, float p4y, float p4z,
                         float top1, float top2, float top3, float top4, float mid1, float mid2, float mid3, float mid4,
                         float bot1, float bot2, float bot3, float bot4, float side1, float side2, float side3, float side4) {
        Matrix4 transformMatrix = this.renderer.getCurrentMatrix();

        tmpVecA.set(p1x, p1y, p1z);
        transformMatrix.transformPointInPlace(tmpVecA);

        tmpVecB.set(p2x, p2y, p2z);
        transformMatrix.transformPointInPlace(tmpVecB);

        tmpVecC.set(p3x, p3y, p3z);
        transformMatrix.transformPointInPlace(tmpVecC);

        tmpVecD.set(p4x, p4y, p4z);
        transformMatrix.transformPointInPlace(tmpVecD);

        // Eight vertices go in as corners 1, 2, 2, 3, 3, 4, 4, 1, so consecutive pairs trace the
        // edges 1-2, 2-3, 3-4 and 4-1 of a closed outline.
        this.shape.setBounds(tmpVecA.x, tmpVecA.y, tmpVecA.z, top4, top1, top2, top3);
        this.shape.setBounds(tmpVecB.x, tmpVecB.y, tmpVecB.z, mid4, mid1, mid2, mid3);
        this.shape.setBounds(tmpVecB.x, tmpVecB.y, tmpVecB.z, mid4, mid1, mid2, mid3);
        this.shape.setBounds(tmpVecC.x, tmpVecC.y, tmpVecC.z, bot4, bot1, bot2, bot3);
        this.shape.setBounds(tmpVecC.x, tmpVecC.y, tmpVecC.z, bot4, bot1, bot2, bot3);
        this.shape.setBounds(tmpVecD.x, tmpVecD.y, tmpVecD.z, side4, side1, side2, side3);
        this.shape.setBounds(tmpVecD.x, tmpVecD.y, tmpVecD.z, side4, side1, side2, side3);
        this.shape.setBounds(tmpVecA.x, tmpVecA.y, tmpVecA.z, top4, top1, top2, top3);
    }
}
