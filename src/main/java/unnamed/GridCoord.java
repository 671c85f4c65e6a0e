/*
 * Mutable integer x, y pair; both start at zero.
 */
package unnamed;

public class GridCoord
{

    public int x;

    public int y;

    public GridCoord()
    {
    }
}
