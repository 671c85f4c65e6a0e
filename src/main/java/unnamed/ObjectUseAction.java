/*
 * Scene node of type 25 that draws a nested image node, choosing its image from a stored list of
 * shorts at draw time.
 */
package unnamed;

public class ObjectUseAction extends ModelRenderer {
    public ImageObject target;
    public int objectId = 0;

    @Override
    public int getType() {
        return 25;
    }

    @Override
    public void readFrom(DataReader reader) {
        super.readFrom(reader);
        this.objectId = reader.readInt();
        // The nested node is read straight after objectId. A node that is not an ImageObject fails
        // with ClassCastException.
        this.target = (ImageObject) SceneNode2.createFromStream(reader);
    }

    @Override
    public void draw(Renderer renderer) {
        ObjectArray values = LevelData.getInstance().counterVars.getChunk(this.objectId);
        // The float from getScale is truncated to int. A value of -1 skips drawing.
        int index = (int) LevelData.getInstance().getScale(this.textureId);
        if (index != -1) {
            // The index wraps around the list size. With 4 entries and index 6, entry 2 is used.
            this.target.imageId = ((Short) values.get(index % values.size)).shortValue();
            this.target.drawNode(renderer);
        }
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }
}
