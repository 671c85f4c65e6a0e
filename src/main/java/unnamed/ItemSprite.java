/*
 * Sprite that draws a shared SpriteElement each frame, setting its stringId from a timer chunk
 * entry chosen by a level channel.
 */
package unnamed;

public class ItemSprite extends ModelRenderer {
    public int dataIndex = 0;
    public SpriteElement item;

    @Override
    public void readFrom(DataReader ra1) {
        super.readFrom(ra1);
        this.dataIndex = ra1.readInt();
        this.item = (SpriteElement) SceneNode2.createFromStream(ra1);
    }

    @Override
    public int getType() {
        return 31;
    }

    @Override
    public void draw(Renderer ru) {
        ObjectArray list = LevelData.getInstance().timerVars.getChunk(this.dataIndex);
        int idx = (int) LevelData.getInstance().getScale(this.textureId);
        // Adding size before the modulo wraps small negative values: with size 4, -1 gives 3 and 5
        // gives 1. An empty chunk divides by zero.
        idx = (idx + list.size) % list.size;
        this.item.stringId = ((Short) list.get(idx)).shortValue();
        this.item.drawNode(ru);
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }
}
