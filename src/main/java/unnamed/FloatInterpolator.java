/*
 * Keyframe curve over Scalar values, seeded with value 0 at time 0, that interpolates linearly and
 * reads one float per keyframe.
 */
package unnamed;

public class FloatInterpolator extends KeyframeCurve
{
    Scalar current = null;

    public FloatInterpolator()
    {
        super();
        addKey(new Scalar(0.0f), 0.0f);
    }

    // 插值
    @Override
    public Object interpolate(Object first, Object second, float start,
            float scale)
    {
        // With first 2, second 6, scale 4 and start 1, the result is 2 + 4 / 4 * 1 = 3, so scale
        // must be non-zero. The result is also kept in current.
        this.current = new Scalar(((Scalar) first).x + (((Scalar) second).x - ((Scalar) first).x)
                / scale * start);
        return this.current;
    }

    @Override
    public Object readValue(DataReader dis, Keyframe kf)
    {
        Scalar t = new Scalar(dis.readFloat());
        return t;
    }

}
