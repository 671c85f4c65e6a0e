/*
 * Keeps a camera position and a basis of right, up and forward vectors, with forward starting
 * along -Z. Setting or easing forward renormalizes it, then rebuilds right as forward crossed with
 * world Y and up as right crossed with forward; the previous right is kept when forward is nearly
 * vertical. toWorld and toLocal convert between world space and camera space, where camera +z
 * points opposite to forward. setPositionVec and moveTowardVec turn the camera toward the point
 * rather than moving it.
 */
package unnamed;

public class Camera extends NamedFlags {
    public Vector3f position = new Vector3f();
    public Vector3f right = new Vector3f(1.0F, 0.0F, 0.0F);
    public Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    public Vector3f forward = new Vector3f(0.0F, 0.0F, -1.0F);

    public Camera() {
        super("");
    }

    public Camera(String name) {
        super(name);
    }

    private void updateAxes() {
        Vector3f oldRight = this.right;
        this.right = this.forward.cross(Vector3f.UNIT_Y);
        // When forward is nearly parallel to world Y, the cross product is close to zero, so the
        // previous right is kept instead of normalizing noise.
        if (this.right.lengthSquared() < 1e-4f) {
            this.right = oldRight;
        } else {
            this.right.normalize();
        }

        // Writes the cross product into up in place, keeping up perpendicular to both right and
        // forward.
        this.right.cross(this.forward, this.up);
        this.up.normalize();
    }

    public void setPosition(float x, float y, float z) {
        this.position.x = x;
        this.position.y = y;
        this.position.z = z;
    }

    /**
     * Each call covers the fraction speed of the remaining distance. For example, speed 0.5 from x
     * 0 toward 10 gives 5, then 7.5.
     */
    public void moveToward(float x, float y, float z, float speed) {
        this.position.x += (x - this.position.x) * speed;
        this.position.y += (y - this.position.y) * speed;
        this.position.z += (z - this.position.z) * speed;
    }

    /**
     * Aims the camera at pos; the position is left unchanged.
     */
    public void setPositionVec(Vector3f pos) {
        lookAt(pos.x, pos.y, pos.z);
    }

    public void moveTowardVec(Vector3f target, float speed) {
        lookAtSmooth(target.x, target.y, target.z, speed);
    }

    /**
     * Camera z maps to minus forward, so the camera vector (0,0,-1) becomes forward.
     */
    public Vector3f toWorld(Vector3f vec) {
        Vector3f result = new Vector3f();
        result.x = right.x * vec.x + up.x * vec.y - (forward.x) * vec.z;
        result.y = right.y * vec.x + up.y * vec.y - (forward.y) * vec.z;
        result.z = right.z * vec.x + up.z * vec.y - (forward.z) * vec.z;
        return result;
    }

    public void setForward(float x, float y, float z) {
        // Normalizes the input before rebuilding the other two axes.
        float len = 1.0f / (float) Math.sqrt(x * x + y * y + z * z);
        this.forward.x = x * len;
        this.forward.y = y * len;
        this.forward.z = z * len;
        updateAxes();
    }

    /**
     * Blends the current forward toward the normalized target by factor, then renormalizes: factor
     * 1 snaps to the target and 0 keeps the current direction.
     */
    public void lerpForward(float fx, float fy, float fz, float factor) {
        float len = (float) Math.sqrt(fx * fx + fy * fy + fz * fz);
        // Only logs, and the calculation goes on.
        if (len < 1e-4f || len > 1e6f) {
            System.out.println("odd situaton in calculte s");
        }
        float invLen = 1.0f / len;
        float newX = fx * invLen;
        float newY = fy * invLen;
        float newZ = fz * invLen;
        this.forward.x += (newX - this.forward.x) * factor;
        this.forward.y += (newY - this.forward.y) * factor;
        this.forward.z += (newZ - this.forward.z) * factor;
        this.forward.normalize();

        if (this.forward.length() < 1e-4f || this.forward.length() > 300.0f) {
            System.out.println("odd situaton in calculte Front Vector");
        }

        updateAxes();
    }

    /**
     * Projects the vector onto each axis. For an orthonormal basis this reverses toWorld.
     */
    public Vector3f toLocal(Vector3f vec) {
        Vector3f result = new Vector3f();
        result.x = vec.x * right.x + vec.y * right.y + vec.z * right.z;
        result.y = vec.x * up.x + vec.y * up.y + vec.z * up.z;
        result.z = -vec.x * forward.x - vec.y * forward.y - vec.z * forward.z;
        return result;
    }

    public void lookAt(float x, float y, float z) {
        setForward(x - position.x, y - position.y, z - position.z);
    }

    public void lookAtSmooth(float x, float y, float z, float factor) {
        lerpForward(x - position.x, y - position.y, z - position.z, factor);
    }

    public Vector3f getPosition() {
        return this.position;
    }

    public void moveForward(float amount) {
        position.x += forward.x * amount;
        position.y += forward.y * amount;
        position.z += forward.z * amount;
    }

    /**
     * Sets right from the angle in the XZ plane, leaving right.y and up unchanged, then sets
     * forward to up crossed with right. With up (0,1,0) and angle 0, forward becomes (0,0,-1).
     */
    public void rotateYaw(float angle) {
        right.x = (float) Math.cos(angle);
        right.z = (float) Math.sin(angle);
        forward.x = up.y * right.z - up.z * right.y;
        forward.y = up.z * right.x - up.x * right.z;
        forward.z = up.x * right.y - up.y * right.x;
    }
}
