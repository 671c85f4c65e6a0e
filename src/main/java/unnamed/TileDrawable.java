/*
 * Scene node of type 39 that draws the visible part of a tile map. draw maps the four view corners
 * back into local space, takes their bounding box, and if it meets the node's rectangle, works out
 * the tile column and row range and passes it to the TileMap. onPrepare rebuilds the animation's
 * shape list from the level's list for tileId, and copy duplicates the node with a label numbered
 * by a static counter. The static scratch vectors and bounds are shared by every instance and
 * overwritten on each draw.
 */
package unnamed;

import java.util.Vector;

public class TileDrawable extends AnimatedBounds {
    /**
     * Reused by each draw call to avoid allocating per frame.
     */
    static Bounds scratchBounds = new Bounds();
    static Vector2f scratchA = new Vector2f();
    static Vector2f scratchB = new Vector2f();
    static Vector2f scratchC = new Vector2f();
    static Vector2f scratchD = new Vector2f();
    static Vector2f scratchE = new Vector2f();
    static Vector2f scratchF = new Vector2f();
    /**
     * Counts copies across all instances, giving each copy a distinct number for its label.
     */
    public static int copyCounter = 0;
    public int tileId;

    @Override
    public int getType() {
        return 39;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        super.readFrom(dataReader);
        tileId = dataReader.readShort();
    }

    @Override
    public void draw(Renderer renderer) {
        float viewTop = 0.0f;
        Matrix matrix = null;
        float viewLeft;
        float viewRight;
        float viewBottom;
        // With a slot, the view is the camera's clip rectangle and the shared matrix gets this
        // node's transform; otherwise a new Matrix is loaded and the view spans the full screen
        // from zero.
        if (this.slotIndex != -1) {
            Viewport viewport = Game.instance.camera;
            viewLeft = viewport.clipX;
            viewTop = viewport.clipY;
            viewRight = viewport.scaledWidth + viewport.clipX;
            viewBottom = viewport.clipY + viewport.scaledHeight;
            matrix = GlobalHolder.getInstance();
            applyTransform(matrix);
        } else {
            if (0 == 0) {
                matrix = new Matrix();
            }
            viewRight = ScreenMapper.getViewWidth();
            viewBottom = ScreenMapper.getViewHeight();
            renderer.loadTransform(matrix);
            viewLeft = 0.0f;
        }
        // bounding box of the view corners in local space
        scratchA.set(viewLeft, viewTop);
        Matrix.inversePointInPlace(matrix, scratchA);
        scratchD.set(viewRight, viewBottom);
        Matrix.inversePointInPlace(matrix, scratchD);
        // E keeps the minimum and F the maximum over all four corners, because under rotation any
        // corner can be the extreme one.
        scratchE.copyFrom(scratchA).min(scratchD);
        scratchF.copyFrom(scratchD).max(scratchA);
        scratchB.set(viewRight, viewTop);
        Matrix.inversePointInPlace(matrix, scratchB);
        scratchE.min(scratchB);
        scratchF.max(scratchB);
        scratchC.set(viewLeft, viewBottom);
        Matrix.inversePointInPlace(matrix, scratchC);
        scratchE.min(scratchC);
        scratchF.max(scratchC);
        scratchBounds.setBounds(scratchE.x, scratchE.y, scratchF.x - scratchE.x, scratchF.y - scratchE.y);
        // right and bottom are added to left and top below, so they act as the node's extents in
        // this test and the clipping.
        if (scratchBounds.hitTest(left, top, right, bottom)) {
            TileMap tiles = LevelData.getInstance().getPath(tileId);
            int tileWidth = tiles.tileWidth;
            int tileHeight = tiles.tileHeight;
            int startX = left;
            int startY = top;
            // Snaps the start back to a tile edge inside the view: left 0, view x 70, tile width
            // 32 gives 2 whole tiles, so startX 64.
            if (startX < scratchBounds.x) {
                startX = (int) ((scratchBounds.x - startX) / tileWidth) * tileWidth + startX;
            }
            if (startY < scratchBounds.y) {
                startY = (int) ((scratchBounds.y - startY) / tileHeight) * tileHeight + startY;
            }
            // Converts the pixel start to a tile index: 64 / 32 gives column 2.
            startX /= tileWidth;
            startY /= tileHeight;
            // The last visible pixel, clipped below to the node's far edge minus one.
            int endX = (int) ((scratchBounds.x + scratchBounds.width) - 1.0f);
            int endY = (int) ((scratchBounds.y + scratchBounds.height) - 1.0f);
            if (endX > left + right) {
                endX = (left + right) - 1;
            }
            if (endY > top + bottom) {
                endY = (top + bottom) - 1;
            }
            // End pixels become tile indices by integer division: pixel 159 with width 32 gives
            // column 4.
            tiles.draw(renderer, startX, startY, endX / tileWidth, endY / tileHeight);
        }
    }

    @Override
    public void onPrepare() {
        // Without an animation the node keeps no shapes and nothing is rebuilt.
        if (getAnimation() != null) {
            getAnimation().position.set(getX(), getY());
            getAnimation().angle = MathUtil2.toRadians(getRotation());
            // Each fixture def is copied and its shape moved to the node's pivot and scale, so the
            // level's shared list is left unchanged.
            Vector effects = LevelData.getInstance().extraLists[tileId];
            // Cleared first so repeated calls replace the shapes rather than add to them.
            getAnimation().shapes.removeAllElements();
            for (int i = 0; i < effects.size(); i++) {
                ObjectState source = (ObjectState) effects.elementAt(i);
                ObjectState copy = new ObjectState();
                source.copyTo(copy);
                // Only the X scale is passed, together with flags 1 and 2.
                copy.frame = source.frame.interpolate(getPivotX(), getPivotY(), getScaleX(), hasFlag(1), hasFlag(2));
                getAnimation().addShape(copy);
            }
        }
    }

    @Override
    public SceneNode2 copy() {
        // Incremented before use, so the first copy gets number 1.
        copyCounter++;
        TileDrawable copy = new TileDrawable();
        super.copyTo(copy);
        copy.tileId = this.tileId;
        copy.setLabel(makeCopyName(copyCounter));
        return copy;
    }
}
