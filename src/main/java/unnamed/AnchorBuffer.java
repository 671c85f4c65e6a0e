/*
 * Preallocates eight point vectors and eight velocity vectors up front, so they can be reused
 * without new allocations; count starts at zero.
 */
package unnamed;

class AnchorBuffer
{

    public AnchorBuffer()
    {
        points = new Vec2[8];
        velocities = new Vec2[8];
        for(int i = 0; i < points.length; i++)
        {
            points[i] = new Vec2();
            velocities[i] = new Vec2();
        }

    }

    int count;
    final Vec2 points[];
    final Vec2 velocities[];
}
