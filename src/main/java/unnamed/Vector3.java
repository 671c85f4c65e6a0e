/*
 * Abstract read-only view of a three-component float vector.
 */
package unnamed;

public abstract class Vector3 {
    public abstract float getX();
    public abstract float getY();
    public abstract float getZ();
}
