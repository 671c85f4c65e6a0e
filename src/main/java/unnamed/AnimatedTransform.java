/*
 * Positions a particle from a set of 3D keyframes and can then aim its velocity toward or away
 * from an origin point. render first zeroes the velocity, then picks the displacement according to
 * playMode, using Scroller.scrollY as the playback position in Loop and PingPong. Last, it applies
 * attachMode. readFrom reads the settings after the base class's own fields, in the order speed,
 * playMode, offset, reverse, attachMode.
 */
package unnamed;

/**
 * Base class for animated transforms (e.g. animated location).
 */
public abstract class AnimatedTransform extends SceneNode
{

    public Vec3Interpolator keyframes;
    public byte playMode;
    public float speed;
    public float offset;
    public boolean reverse;
    public Vector3f origin;
    public byte attachMode;

    /**
     * These are shared scratch objects. computeTransform returns tempVector itself, so a caller
     * must copy the result before the next call overwrites it.
     */
    public static Vector2f tempVector = new Vector2f();
    public static Matrix2x2 tempMatrix = new Matrix2x2();

    public AnimatedTransform()
    {
        keyframes = new Vec3Interpolator();
        playMode = AnimatedTransform.PlayMode.Constant;
        speed = 1.0F;
        offset = 0.0F;
        reverse = false;
        origin = new Vector3f();
        attachMode = AnimatedTransform.AttachMode.None;
    }

    /**
     * Rotates (x, y) by angle through the shared matrix and returns the shared vector.
     */
    public static Vector2f computeTransform(float x, float y, float angle)
    {
        tempMatrix.setAngle(angle);
        tempVector.set(x, y);
        tempMatrix.transform(tempVector, tempVector);
        return tempVector;
    }


    @Override
    public void render(Particle p, Scroller sd)
    {
        p.velocity.set(0, 0, 0);
        float time;

        // Update object position.
        switch (playMode)
        {
            // Constant falls through to Random, so both modes choose a keyframe at random on each
            // call. The upper bound passed is the last valid index.
            case PlayMode.Constant:
            case PlayMode.Random:
                // Pick a random keyframe
                p.displacement.set((Vector3f) keyframes.values[MathUtil2.randomInRange(0, keyframes.values.length - 1)]);
                break;

            case PlayMode.Loop:
                // Position based on distance travelled, wrapping around at the end.
                sd.scrollY %= keyframes.maxKey;
                time = offset * keyframes.maxKey;
                time = (reverse)
                        ? (time + keyframes.maxKey - sd.scrollY)
                        : (time + keyframes.maxKey + sd.scrollY);
                time %= keyframes.maxKey;
                p.displacement.set((Vector3f) keyframes.sample(time));
                break;

            case PlayMode.PingPong:
                // Position based on distance travelled, played back and forwards.
                sd.scrollY %= keyframes.maxKey * 2.0f;
                time = offset * keyframes.maxKey;
                time = (reverse)
                        ? (time + keyframes.maxKey * 3.0f + sd.scrollY)
                        : (time + keyframes.maxKey * 2.0f + sd.scrollY);
                time %= keyframes.maxKey * 2.0f;
                if (time > keyframes.maxKey)
                    p.displacement.set((Vector3f) keyframes.sample(keyframes.maxKey * 2.0f - time));
                else
                    p.displacement.set((Vector3f) keyframes.sample(time));
                break;
        }

        // Handle velocity attachment modes
        switch (attachMode)
        {
            case AttachMode.None: // Do nothing
                break;
            case AttachMode.AttachToOrigin: // Target a particular location
                // The result is a unit vector pointing from the displacement toward origin;
                // FollowOrigin below uses the opposite direction.
                p.velocity.set(origin.x - p.displacement.x, origin.y - p.displacement.y, origin.z - p.displacement.z);
                p.velocity.normalize();
                break;
            case AttachMode.FollowOrigin: // Move away from the origin
                p.velocity.set(p.displacement.x - origin.x, p.displacement.y - origin.y, p.displacement.z - origin.z);
                p.velocity.normalize();
                break;
        }

    }

    @Override
    public void readFrom(DataReader reader)
    {
        super.readFrom(reader);
        speed = reader.readFloat();
        playMode = reader.readNextByte();
        offset = reader.readFloat();
        reverse = reader.readBoolean();
        attachMode = reader.readNextByte();
    }


    public static class PlayMode
    {

        public static final byte Constant = 0;
        public static final byte Loop = 1;
        public static final byte PingPong = 2;
        public static final byte Random = 3;
    }

    public static class AttachMode
    {

        public static final byte None = 0;
        public static final byte AttachToOrigin = 1;
        public static final byte FollowOrigin = 2;
    }

}
