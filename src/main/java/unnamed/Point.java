/*
 * Mutable integer point. copy returns a separate Point, while set and setFrom overwrite this one.
 */
package unnamed;

public class Point
{

    public int x;

    public int y;

    public Point()
    {
    }

    public Point(int x, int y)
    {
        set(x, y);
    }

    public Point copy()
    {
        return new Point(x, y);
    }

    public void set(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void setFrom(Point other)
    {
        x = other.x;
        y = other.y;
    }
}
