/*
 * Reads anchor, axis, limit and motor values from the stream and turns them into a BodyProperties
 * for a joint. Anchors are scaled by the connected entities, and two of the floats by the sprite
 * group's X scale.
 */
package unnamed;

public class ImageNode extends NodeBase {

    public int anchorX;
    public int anchorY;
    public int bodyX;
    public int bodyY;
    public int limitMin;
    public int limitMax;

    public boolean enableLimit = false;
    public float maxMotorTorque = 0.0f;
    public float motorSpeed = 0.0f;
    public boolean motorEnabled = false;
    public float spring = 0;
    public float damping = 0;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public EventSlot build(Game g, SpriteGroup spriteMap) {
        BodyProperties props = new BodyProperties();
        super.bind(props, spriteMap);

        // The first anchor is scaled by nodeA and the second by endEntity.
        props.center.set(anchorX * startEntity.getScaleX(), anchorY * startEntity.getScaleY());
        props.velocity.set(bodyX * endEntity.getScaleX(), bodyY * endEntity.getScaleY());
        // limitMin and limitMax form a direction that is normalized, so only their ratio matters:
        // (3, 4) gives (0.6, 0.8).
        props.scale.set(limitMin, limitMax);
        props.scale.normalize();
        props.referenceAngle = endEntity.getRotation() - startEntity.getRotation();
        props.enableLimit = enableLimit;
        // Values change names on the way: maxMotorTorque and motorSpeed become lowerLimit and
        // upperLimit, and spring and damping become maxMotorForce and motorSpeed.
        // SuspensionJoint's constructor reads these properties as its translation limits and motor
        // settings.
        props.lowerLimit = maxMotorTorque * spriteMap.getScaleX();
        props.upperLimit = motorSpeed * spriteMap.getScaleX();
        props.enableMotor = motorEnabled;
        props.maxMotorForce = spring;
        props.motorSpeed = damping;

        return props;
    }

    @Override
    public void readFrom(DataReader ra) {
        super.readFrom(ra);

        // Order must match the data: six shorts, a boolean, two floats, a boolean and two floats.
        anchorX = ra.readShort();
        anchorY = ra.readShort();
        bodyX = ra.readShort();
        bodyY = ra.readShort();
        limitMin = ra.readShort();
        limitMax = ra.readShort();
        enableLimit = ra.readBoolean();
        maxMotorTorque = ra.readFloat();
        motorSpeed = ra.readFloat();
        motorEnabled = ra.readBoolean();
        spring = ra.readFloat();
        damping = ra.readFloat();
    }
}
