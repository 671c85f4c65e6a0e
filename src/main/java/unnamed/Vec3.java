/*
 * Mutable three-component float vector. Its in-place methods return this, so calls can be chained.
 */
package unnamed;

public class Vec3 {
    public float z;
    public float y;
    public float x;

    public Vec3() {
        this.z = 0.0f;
        this.y = 0.0f;
        this.x = 0.0f;
    }

    public Vec3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3(Vec3 copy) {
        this.x = copy.x;
        this.y = copy.y;
        this.z = copy.z;
    }

    public static final float dot(Vec3 a, Vec3 b) {
        return (a.x * b.x + a.y * b.y) + (a.z * b.z);
    }

    public static final void cross(Vec3 a, Vec3 b, Vec3 out) {
        // out must differ from a and b. Each component is written before later lines read the
        // inputs again, so aliasing would corrupt the result. For example, (1,0,0) x (0,1,0) gives
        // (0,0,1).
        assert(out != b);
        assert(out != a);
        out.x = (a.y * b.z) - (a.z * b.y);
        out.y = (a.z * b.x) - (a.x * b.z);
        out.z = (a.x * b.y) - (a.y * b.x);
    }

    public Vec3 negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        return this;
    }

    public Vec3 scale(float s) {
        this.x *= s;
        this.y *= s;
        this.z *= s;
        return this;
    }

    public Vec3 set(float v1, float v2, float v3) {
        this.x = v1;
        this.y = v2;
        this.z = v3;
        return this;
    }

    public Vec3 set(Vec3 v) {
        this.x = v.x;
        this.y = v.y;
        this.z = v.z;
        return this;
    }

    public Vec3 add(Vec3 v1) {
        this.x += v1.x;
        this.y += v1.y;
        this.z += v1.z;
        return this;
    }

    public void setZero() {
        this.x = 0.0f;
        this.y = 0.0f;
        this.z = 0.0f;
    }

    @Override
    public Vec3 clone() {
        // clone builds the copy through the copy constructor instead of Object.clone. The class
        // does not implement Cloneable, yet no CloneNotSupportedException is thrown.
        return new Vec3(this);
    }

    public Vec3 subtract(Vec3 v1) {
        this.x -= v1.x;
        this.y -= v1.y;
        this.z -= v1.z;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this == obj) {
            result = true;
        } else if (obj == null) {
            result = false;
        } else {
            // Any non-null object is cast without a type check, so a non-Vec3 argument throws
            // ClassCastException.
            Vec3 other = (Vec3) obj;
            // Comparing bit patterns makes NaN equal to NaN and makes 0.0 differ from -0.0.
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x)) {
                result = false;
            } else if (Float.floatToIntBits(this.y) != Float.floatToIntBits(other.y)) {
                result = false;
            } else if (Float.floatToIntBits(this.z) != Float.floatToIntBits(other.z)) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // hashCode uses the same bits as equals, so equal vectors hash alike. The zero vector
        // gives (0 + 31) * 31 = 961, then 961 * 31 = 29791.
        int result = (Float.floatToIntBits(this.x) + 31) * 31;
        return ((result + Float.floatToIntBits(this.y)) * 31) + Float.floatToIntBits(this.z);
    }

    @Override
    public String toString() {
        return "(" + this.x + "," + this.y + "," + this.z + ")";
    }
}
