/*
 * Keeps a name and a byte index computed from it at construction.
 */
package unnamed;

public abstract class NamedEntry {

    public String name;

    public byte hash;

    public NamedEntry(String name) {
        this.name = name;
        hash = RenderConstants.uniformIndex(name);
    }
}
