/*
 * 2D affine transform made of a 2x2 linear part and a translation. Instance methods compose
 * rotation, translation and scale in the transform's own local frame. The static helpers map
 * vectors and points forward, or invert them back into local space, either into a new Vector2f or
 * in place.
 */
package unnamed;

public class Matrix {
    public static Matrix identity = new Matrix();
    public Matrix2x2 matrix;
    public Vector2f position;

    static {
        // Set to zero translation and identity rotation. This is a shared mutable instance, so any
        // change to it is seen by every user.
        identity.reset();
    }

    public Matrix() {
        this.position = new Vector2f();
        this.matrix = new Matrix2x2();
    }

    public void reset() {
        this.position.setZero();
        this.matrix.setIdentity();
    }

    public void rotate(float angle) {
        float cos = MathUtil2.cos(angle);
        float sin = MathUtil2.sin(angle);
        float m00 = this.matrix.m00;
        float m01 = this.matrix.m01;
        float m10 = this.matrix.m10;
        float m11 = this.matrix.m11;
        // Right-multiplies by a rotation, so the rotation is applied in local space before the
        // existing transform.
        this.matrix.m00 = (m00 * cos) + (m01 * sin);
        this.matrix.m01 = (m01 * cos) - (m00 * sin);
        this.matrix.m10 = (m10 * cos) + (m11 * sin);
        this.matrix.m11 = (m11 * cos) - (m10 * sin);
    }

    public void translate(float x, float y) {
        // Translates along the local axes: the offset passes through the linear part before being
        // added to position.
        this.position.x = (this.matrix.m00 * x) + (this.matrix.m01 * y) + this.position.x;
        this.position.y = (this.matrix.m10 * x) + (this.matrix.m11 * y) + this.position.y;
    }

    public void copyFrom(Matrix matrix) {
        this.position.copyFrom(matrix.position);
        this.matrix.copyFrom(matrix.matrix);
    }

    /**
     * Reads entries 0, 2, 8, 10, 12 and 14 of a 16-float array. In a column-major 4x4 layout these
     * are the x and z rows and columns plus the x and z translation.
     */
    public void setFromArray(float[] values) {
        this.matrix.m00 = values[0];
        this.matrix.m10 = values[2];
        this.matrix.m01 = values[8];
        this.matrix.m11 = values[10];
        this.position.x = values[12];
        this.position.y = values[14];
    }

    public void scale(float sx, float sy) {
        // Scales each column, so the scaling is applied along the local axes.
        this.matrix.m00 *= sx;
        this.matrix.m10 *= sx;
        this.matrix.m01 *= sy;
        this.matrix.m11 *= sy;
    }

    @Override
    public String toString() {
        return "XForm:\n" + "Position: " + this.position + "\n" + "R: \n" + this.matrix + "\n";
    }

    /**
     * Applies only the linear part; position is ignored, as fits a direction.
     */
    public static void transformVector(Matrix matrix, Vector2f vector2f) {
        vector2f.set((matrix.matrix.m00 * vector2f.x) + (matrix.matrix.m01 * vector2f.y), (matrix.matrix.m10 * vector2f.x) + (matrix.matrix.m11 * vector2f.y));
    }

    public static Vector2f transformPoint(Matrix matrix, Vector2f vector2f) {
        return new Vector2f(matrix.position.x + (matrix.matrix.m00 * vector2f.x) + (matrix.matrix.m01 * vector2f.y), matrix.position.y + (matrix.matrix.m10 * vector2f.x) + (matrix.matrix.m11 * vector2f.y));
    }

    public static void transformPointInPlace(Matrix matrix, Vector2f vector2f) {
        vector2f.set(matrix.position.x + (matrix.matrix.m00 * vector2f.x) + (matrix.matrix.m01 * vector2f.y), matrix.position.y + (matrix.matrix.m10 * vector2f.x) + (matrix.matrix.m11 * vector2f.y));
    }

    /**
     * Solves linear * p = point - position with Cramer's rule. With a uniform scale of 2, position
     * (10, 0) and point (14, 6): dx = 4, dy = 6, det = 4, giving (2, 3). A zero determinant gives
     * non-finite coordinates.
     */
    public static Vector2f inversePoint(Matrix matrix, Vector2f vector2f) {
        float dx = vector2f.x - matrix.position.x;
        float dy = vector2f.y - matrix.position.y;
        float det = (matrix.matrix.m00 * matrix.matrix.m11) - (matrix.matrix.m01 * matrix.matrix.m10);
        return new Vector2f(((matrix.matrix.m11 * dx) - (matrix.matrix.m01 * dy)) / det, ((dy * matrix.matrix.m00) - (dx * matrix.matrix.m10)) / det);
    }

    public static void inversePointInPlace(Matrix matrix, Vector2f vector2f) {
        float dx = vector2f.x - matrix.position.x;
        float dy = vector2f.y - matrix.position.y;
        float det = (matrix.matrix.m00 * matrix.matrix.m11) - (matrix.matrix.m01 * matrix.matrix.m10);
        vector2f.set(((matrix.matrix.m11 * dx) - (matrix.matrix.m01 * dy)) / det, ((dy * matrix.matrix.m00) - (dx * matrix.matrix.m10)) / det);
    }
}
