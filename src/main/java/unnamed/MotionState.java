/*
 * Holds a speed, an angle and a Vec2 shape, with a copy constructor, clone and a reader for
 * serialized state.
 */
package unnamed;

public class MotionState {

    public float speed;
    public float angle;
    public final Vec2 shape;

    public MotionState() {
        this.speed = 0.0f;
        this.angle = 0.0f;
        this.shape = new Vec2();
    }

    public MotionState(MotionState otherState) {
        this.angle = otherState.angle;
        this.speed = otherState.speed;
        // shape is final, so the copy has to take otherState.shape.clone() here rather than
        // assigning it later.
        this.shape = otherState.shape.clone();
    }

    @Override
    public MotionState clone() {
        return new MotionState(this);
    }

    public void readFrom(DataReader dataReader) {
        // The stream order is angle, shape, speed, which differs from the field order.
        this.angle = dataReader.readFloat();
        this.shape.read(dataReader);
        this.speed = dataReader.readFloat();
    }

}
