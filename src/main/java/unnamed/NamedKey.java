/*
 * Holds a name together with the byte index AttributeUtil.attributeIndex gives for it.
 */
package unnamed;

public abstract class NamedKey {

    public String	name;
    public byte		nameKey;

    public NamedKey(String name) {
        this.name = name;
        this.nameKey = AttributeUtil.attributeIndex(name);
    }
}
