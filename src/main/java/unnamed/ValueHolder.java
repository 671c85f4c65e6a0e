/*
 * Interface for an object holding one value as Object, read with getValue and replaced with
 * setValue.
 */
package unnamed;

public interface ValueHolder {
    Object getValue();

    void setValue(Object value);
}
