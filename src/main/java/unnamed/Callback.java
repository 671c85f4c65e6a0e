/*
 * Callback that receives two objects and returns nothing.
 */
package unnamed;

public interface Callback {
    void accept(Object a, Object b);
}
