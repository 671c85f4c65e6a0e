/*
 * Pairs a name with an item id and a count looked up by id and name at construction.
 */
package unnamed;

public class ItemEntry extends NamedKey {

    public int itemId;
    public int itemCount;

    public ItemEntry(String s, int id) {
        super(s);
        itemId = id;
        itemCount = GlRenderer.getGlState().indexOf(id, name);

    }
}
