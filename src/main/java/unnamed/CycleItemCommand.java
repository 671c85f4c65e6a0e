/*
 * Renderer that draws one scene node chosen from a tableVars chunk, using a LevelData scale value
 * as the index, inside the transform of an anchor node read from the stream.
 */
package unnamed;

public class CycleItemCommand extends ModelRenderer
{
    public int trackId;
    public SceneNode2 current;
    public SceneNode2 anchor;

    @Override
    public int getType()
    {
        // Type tag 37 identifies this renderer.
        return 37;
    }

    @Override
    public void readFrom(DataReader reader)
    {
        // Base fields are read first, then the track id, then the anchor node.
        super.readFrom(reader);
        trackId = reader.readInt();
        anchor = SceneNode2.createFromStream(reader);
    }

    @Override
    public void draw(Renderer ctx)
    {
        ObjectArray arr = LevelData.getInstance().tableVars.getChunk(trackId);
        // Returning before applyTransform keeps the apply and restore calls paired.
        if (arr.size == 0)
        {
            return;
        }
        // Index example: a scale of 7 over 3 items picks item 7 % 3 = 1.
        int idx = (int) LevelData.getInstance().getScale(textureId);
        anchor.applyTransform(ctx);
        current = (SceneNode2) arr.get(idx % arr.size);
        if (current != null)
        {
            current.setTime(0);
            if (rendering)
            {
                // While rendering is set, the node's position is zeroed so it draws at the anchor
                // origin, then its saved position is put back.
                float old_x = current.getX();
                float old_y = current.getY();
                current.setX(0.0f);
                current.setY(0.0f);
                current.drawNode(ctx);
                current.setX(old_x);
                current.setY(old_y);
            }
            else
            {
                current.drawNode(ctx);
            }

        }
        anchor.restoreTransform(ctx);
    }

    @Override
    public void drawRegion(Renderer ctx, int offsetX, int offsetY, int depth, int idx)
    {
        ObjectArray arr = LevelData.getInstance().tableVars.getChunk(trackId);
        if (arr.size == 0)
        {
            return;
        }
        // Region indices past the chunk size are skipped.
        if (idx >= arr.size)
        {
            return;
        }
        super.drawRegion(ctx, offsetX, offsetY, depth, idx);
    }

    @Override
    public SceneNode2 copy()
    {
        return null;
    }

    @Override
    public void loadContent()
    {
        int val = (int) LevelData.getInstance().getScale(textureId);
        // Both the track id and the scale value are narrowed to short.
        LevelData.getInstance().triggerEvent((short) trackId, (short) val);
    }

}
