/*
 * Node of type 16 that draws a nested SpriteFrame through a frame list: readFrom reads a chunk
 * index and the nested node, and draw picks an entry from LevelData's stringVars chunk using the
 * scale at textureId, switches the frame's animation when it differs, and draws it. Time updates
 * are forwarded to the nested frame, and copy returns null.
 */
package unnamed;

public class TileLayer extends ModelRenderer {
    public SpriteFrame tileSet;
    public int tileIndex = 0;

    @Override
    public int getType() {
        return 16;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        super.readFrom(dataReader);
        tileIndex = dataReader.readInt();
        tileSet = (SpriteFrame) SceneNode2.createFromStream(dataReader);
    }

    @Override
    public void draw(Renderer renderer) {
        ObjectArray frames = LevelData.getInstance().stringVars.getChunk(tileIndex);
        // Adding the size before the modulo keeps small negatives in range: size 4 maps -1 to 3
        // and 6 to 2. An empty chunk divides by zero.
        int frameIndex = ((int) LevelData.getInstance().getScale(textureId) + frames.size) % frames.size;
        // Each entry is a Point holding an animation id in x and a frame number in y.
        int animationId = ((Point) frames.get(frameIndex)).x;
        int frame = ((Point) frames.get(frameIndex)).y;
        ActorData animation = LevelData.getInstance().getAnimation(animationId);
        // The second argument to setFlagged is true only on the call where the animation changes.
        if (tileSet.sprite != animation) {
            tileSet.sprite = animation;
            tileSet.setFlagged(frame, true);
        } else {
            tileSet.setFlagged(frame, false);
        }
        tileSet.drawNode(renderer);
    }

    @Override
    public SceneNode2 copy() {
        return null;
    }

    @Override
    public void setTime(int time) {
        super.setTime(time);
        tileSet.setTime(time);
    }
}
