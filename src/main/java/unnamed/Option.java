package unnamed;

/**
 * Entry of a ChoiceNode menu (node type 11): ChoiceNode draws selected while its cursor is on the
 * entry and normal otherwise.
 */
public class Option extends AnimatedBounds {
    public SceneNode2 selected;
    public SceneNode2 normal;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        // selected is read before normal; the stream order must match.
        this.selected = SceneNode2.createFromStream(reader);
        this.normal = SceneNode2.createFromStream(reader);
    }

    @Override
    public void draw(Renderer renderer) {
        // Always draws normal. Showing selected is left to ChoiceNode.
        this.normal.drawNode(renderer);
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }

    @Override
    public void loadContent() {
        // Both variants load up front, so switching between them needs no further load.
        this.selected.loadContent();
        this.normal.loadContent();
    }
}
