/*
 * Scene node of type 0 whose copy raises a class-wide counter and labels the new node with
 * makeCopyName of that count.
 */
package unnamed;

public class CountedEntity extends GroupNode {
    public static int count = 0;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public SceneNode2 copy() {
        count += 1;
        CountedEntity ent = new CountedEntity();
        super.copyTo(ent);
        ent.setLabel(makeCopyName(count));
        return ent;
    }
}
