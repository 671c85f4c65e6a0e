package unnamed;

/**
 * Fixed buffer of eight point and velocity pairs, all allocated up front; count says how many are
 * in use.
 */
class AnchorBuffer
{

    public AnchorBuffer()
    {
        points = new Vec[8];
        velocities = new Vec[8];
        for(int i = 0; i < points.length; i++)
        {
            points[i] = new Vec();
            velocities[i] = new Vec();
        }

    }

    int count;
    final Vec points[];
    final Vec velocities[];
}
