/*
 * Uniform entry whose location is looked up once at construction from slot and name. ShaderProgram
 * passes its program id as slot and treats a location of -1 as not found.
 */
package unnamed;

public class UniformLocation extends NamedEntry {
    public int slot;
    public int location;

    public UniformLocation(String name, int slot) {
        super(name);
        this.slot = slot;
        this.location = GlRenderer.getGlState().lookupId(slot, this.name);
    }
}
