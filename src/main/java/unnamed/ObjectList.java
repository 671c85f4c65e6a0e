/*
 * Array-backed object list with a default capacity of 10; get forwards to getAt, which reads the
 * array without checking size, so an index at or past the capacity throws.
 */
package unnamed;

public class ObjectList
{

    public ObjectList()
    {
        this(10, 0);
    }

    public ObjectList(int i, int j)
    {
        elements = new Object[i];
        growStep = j;
    }

    public int getSize()
    {
        return size;
    }

    public Object get(int i)
    {
        return getAt(i);
    }

    public Object getAt(int i)
    {
        return elements[i];
    }

    protected Object elements[];
    protected int growStep;
    protected int size;
}
