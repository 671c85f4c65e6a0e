/*
 * Container node that holds an array of child nodes and passes drawing, timing, layout, loading
 * and stopping on to each child in array order. readFrom builds the array from the stream. copy
 * makes a new group whose children are copies, and labels it with a running counter.
 */
package unnamed;

public class GroupNode extends AnimatedBounds {
    /**
     * Null until readFrom or copyTo fills it; every forwarding method reads its length directly.
     */
    public SceneNode2[] children;
    /**
     * Shared by all groups; copy increments it before naming each new node, so labels keep
     * counting across instances.
     */
    public static int counter = 0;

    @Override
    public int getType() {
        return 0;
    }

    public SceneNode2 getChild(int index) {
        return this.children[index];
    }

    public void copyTo(GroupNode ab1) {
        super.copyTo(ab1);
        int length = this.children.length;
        ab1.children = new SceneNode2[length];
        for (int i = 0; i < length; i++) {
            // Each child is duplicated through its own copy, not shared by reference.
            ab1.children[i] = getChild(i).copy();
        }
    }

    @Override
    public void readFrom(DataReader ra1) {
        super.readFrom(ra1);
        short cnt = ra1.readShort();
        this.children = new SceneNode2[cnt];
        // A short count comes first; the SceneNode2 factory then builds each child from the bytes
        // that follow.
        for (int i = 0; i < cnt; i++) {
            this.children[i] = SceneNode2.createFromStream(ra1);
        }
    }

    @Override
    public SceneNode2 copy() {
        counter++;
        GroupNode node = new GroupNode();
        copyTo(node);
        node.setLabel(makeCopyName(counter));
        return node;
    }

    @Override
    public void setTime(int time) {
        super.setTime(time);
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            this.children[i].setTime(time);
        }
    }

    public void drawAt(Renderer ru, int x, int y, int writeIndex, int srcIndex) {
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            SceneNode2 child = (SceneNode2) getChild(i);
            child.drawRegion(ru, x, y, writeIndex, srcIndex);
        }
    }

    @Override
    public void draw(Renderer ru) {
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            SceneNode2 child = (SceneNode2) getChild(i);
            child.drawNode(ru);
        }
    }

    @Override
    public void layout(int x, int y, int maxWidth, int maxHeight) {
        super.setTime(maxWidth);
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            SceneNode2 child = (SceneNode2) getChild(i);
            child.layout(x, y, maxWidth, maxHeight);
        }
    }

    @Override
    public void loadContent() {
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            SceneNode2 child = (SceneNode2) getChild(i);
            child.loadContent();
        }
    }

    @Override
    public void stop() {
        int length = this.children.length;
        for (int i = 0; i < length; i++) {
            SceneNode2 child = (SceneNode2) getChild(i);
            child.stop();
        }
    }
}
