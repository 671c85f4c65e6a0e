/*
 * A 2x2 float matrix stored as four fields and used to rotate 2D vectors. setRotation or setAngle
 * builds the matrix, transform multiplies a vector by it, and copyFrom and clone duplicate it.
 */
package unnamed;

public class Matrix2x2 {

    public float m00, m10;  // 第一列
    public float m01, m11;  // 第二列

    public Matrix2x2() {
        // 默认构造函数不初始化，保持与Java默认行为一致
    }

    /**
     * Arguments come in row order (m00, m01, m10, m11), although the fields are declared by
     * column; clone passes them in the same order, so copies match.
     */
    public Matrix2x2(float m00, float m01, float m10, float m11) {
        this.m00 = m00;
        this.m10 = m10;
        this.m01 = m01;
        this.m11 = m11;
    }

    public void setIdentity() {
        this.m00 = 1.0f;
        this.m10 = 0.0f;
        this.m01 = 0.0f;
        this.m11 = 1.0f;
    }

    // 设置旋转角度（弧度）
    public void setRotation(float angle) {
        // Rotates counter-clockwise by angle radians: an angle of π/2 turns (1,0) into (0,1).
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);
        this.m00 = cosA;
        this.m01 = -sinA;
        this.m10 = sinA;
        this.m11 = cosA;
    }

    public void copyFrom(Matrix2x2 other) {
        this.m00 = other.m00;
        this.m10 = other.m10;
        this.m01 = other.m01;
        this.m11 = other.m11;
    }

    public void transform(Vector2f in, Vector2f out) {
        // Both input components are read before out.set, so in and out may be the same vector.
        float vx = m00 * in.x + m01 * in.y;
        float vy = m10 * in.x + m11 * in.y;
        out.set(vx, vy);
    }

    public void setAngle(float angle) { setRotation(angle); }

    @Override
    public Object clone() {
        return new Matrix2x2(m00, m01, m10, m11);
    }
    @Override
    public String toString() {
        // Prints the two rows; the identity prints [1.0,0.0], a newline, then [0.0,1.0].
        String str = "";
        str = new StringBuilder(String.valueOf(str)).append("[").append(this.m00).append(",").append(this.m01).append("]\n").toString();
        str = new StringBuilder(String.valueOf(str)).append("[").append(this.m10).append(",").append(this.m11).append("]").toString();
        return str;
    }

}
