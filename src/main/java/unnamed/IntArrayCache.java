/*
 * Keeps one int array per requested size. It creates the array through createArray on the first
 * request and returns that same instance on every later request, so every caller asking for a
 * given size shares one array.
 */
package unnamed;

import java.util.Hashtable;

public class IntArrayCache {
    private final Hashtable arrays = new Hashtable();

    public int[] getArray(int size) {
        if (!this.arrays.containsKey(new Integer(size))) {
            this.arrays.put(new Integer(size), new IntArrayHolder(createArray(size)));
        }
        return ((IntArrayHolder) this.arrays.get(new Integer(size))).values;
    }

    protected int[] createArray(int size) {
        // A negative size makes new int[size] throw NegativeArraySizeException.
        return new int[size];
    }
}
