/*
 * Group node that repeats its children in a grid over a rectangle and draws only the tiles near
 * the visible area. draw maps the four corners of the view back into local coordinates and takes
 * their bounding box. The view is the camera clip area when slotIndex is not -1, and the whole
 * screen otherwise. If that box overlaps the node, draw steps across it in cells of tile size plus
 * gap. The grid is shifted by a bound origin and a scroll that grows on every draw. The scratch
 * points and box are static, so every instance overwrites the same objects on each draw.
 */
package unnamed;

public class ClipNode2 extends GroupNode
{

	public ClipNode2()
	{
	}

	@Override
	public int getType()
	{
		return 38;
	}

	@Override
	public void readFrom(DataReader r)
	{
	    super.readFrom(r);
	    // These fields are read after the parent's fields and in this fixed order; each Ref is a
	    // level-data scale index.
	    this.tileWidth = r.readInt();
	    this.tileHeight = r.readInt();
	    this.scrollXRef = r.readShort();
	    this.scrollYRef = r.readShort();
	    this.gapXRef = r.readShort();
	    this.gapYRef = r.readShort();
	    this.originXRef = r.readShort();
	    this.originYRef = r.readShort();
	}

	@Override
	public void draw(Renderer r)
	{
		float minX;
		float minY;
		float maxX;
		float maxY;
		Matrix combined = null;
		if(slotIndex != -1)
		{
			Viewport view = Game.instance.camera;
			minX = view.clipX;
			minY = view.clipY;
			maxX = view.clipX + view.scaledWidth;
			maxY = view.clipY + view.scaledHeight;
			combined = GlobalHolder.getInstance();
			applyTransform(combined);
		} else
		{
			if(combined == null)
				combined = new Matrix();
			maxX = ScreenMapper.getViewWidth();
			maxY = ScreenMapper.getViewHeight();
			r.loadTransform(combined);
			minX = 0.0F;
			minY = 0.0F;
		}
		// All four corners are inverse-transformed because under rotation any of them can be the
		// extreme in x or y.
		pointA.set(minX, minY);
		Matrix.inversePointInPlace(combined, pointA);
		pointD.set(maxX, maxY);
		Matrix.inversePointInPlace(combined, pointD);
		minPoint.copyFrom(pointA).min(pointD);
		maxPoint.copyFrom(pointD).max(pointA);
		pointB.set(maxX, minY);
		Matrix.inversePointInPlace(combined, pointB);
		minPoint.min(pointB);
		maxPoint.max(pointB);
		pointC.set(minX, maxY);
		Matrix.inversePointInPlace(combined, pointC);
		minPoint.min(pointC);
		maxPoint.max(pointC);
		// clipBox is the visible region expressed in the node's local coordinates.
		clipBox.setBounds(minPoint.x, minPoint.y, maxPoint.x - minPoint.x, maxPoint.y - minPoint.y);
		if(clipBox.overlaps(left, top, right, bottom ))
		{
			float originX = 0.0F;
			float originY = 0.0F;
			float gapX = 0.0F;
			float gapY = 0.0F;
			// A Ref of 0 means unbound, so that value stays 0.
			if(originXRef != 0)
				originX = LevelData.getInstance().getScale(originXRef);
			if(originYRef != 0)
				originY = LevelData.getInstance().getScale(originYRef);
			if(gapXRef != 0)
				gapX = LevelData.getInstance().getScale(gapXRef);
			if(gapYRef != 0)
				gapY = LevelData.getInstance().getScale(gapYRef);
			float tileW = (float)tileWidth + gapX;
			float tileH = (float)tileHeight + gapY;
			// The bound value is added on every draw, so scrollX keeps growing by that amount each
			// frame and persists in the instance.
			if(scrollXRef != 0)
				scrollX += LevelData.getInstance().getScale(scrollXRef);
			float baseX;
			// The empty-bodied loop adds whole tiles until the base is non-negative, then % gives
			// an offset in [0, tileW): tileW 40 and base -90 give -50, -10, 30, so the offset is
			// 30. A negative base needs tileW > 0 or the loop never ends.
			for(baseX = originX + scrollX; baseX < 0.0F; baseX += tileW);
			float gapOffsetX = baseX % tileW;
			if(scrollYRef != 0)
				scrollY += LevelData.getInstance().getScale(scrollYRef);
			float baseY;
			for(baseY = scrollY + originY; baseY < 0.0F; baseY += tileH);
			float gapOffsetY = baseY % tileH;
			// The first tile starts one offset to the left of, or above, the node's corner.
			int finalX = (int)((float)left - gapOffsetX);
			int finalY = (int)((float)top - gapOffsetY);
			// Whole tiles left of the clip box are skipped: clipBox.x 100, finalX -30 and tileW 40
			// give (int)(130/40) = 3 tiles, so finalX becomes 90.
			if(finalX < clipBox.x)
				finalX += (int)((int)((clipBox.x - finalX) / tileW) * tileW);
			if(finalY < clipBox.y)
				finalY += (int)((int)((clipBox.y - finalY) / tileH) * tileH);
			int clipR = (int)(clipBox.x + clipBox.width);
			int clipB = (int)(clipBox.y + clipBox.height);
			// Here right and bottom act as extents, so tiling stops at left + right and top +
			// bottom even if the view reaches further.
			if(clipR > left + right)
				clipR = left + right;
			if(clipB > top + bottom)
				clipB = top + bottom;
			for(float px = finalX; px < (float)clipR; px += tileW)
			{
				for(float py = finalY; py < (float)clipB; py += tileH)
				{
					// Each translation is undone after the children draw, so the renderer offset
					// does not build up across tiles.
					r.translate2D(px, py);
					super.draw(r);
					r.translate2D(-px, -py);
				}

			}

		}

	}

	@Override
	public SceneNode2 copy()
	{
		// The accumulated scrollX and scrollY are not assigned here.
		ClipNode2 result = new ClipNode2();
		copyTo(result);
		result.tileWidth = tileWidth;
		result.tileHeight = tileHeight;
		result.scrollXRef = scrollXRef;
		result.scrollYRef = scrollYRef;
		result.gapXRef = gapXRef;
		result.gapYRef = gapYRef;
		result.originXRef = originXRef;
		result.originYRef = originYRef;
		return result;
	}
	
	
	/**
	 * These are shared by all instances and are overwritten by every draw call.
	 */
	static Vector2f pointA = new Vector2f();
	static Vector2f pointB = new Vector2f();
	static Vector2f pointC = new Vector2f();
	static Vector2f pointD = new Vector2f();
	static Vector2f minPoint = new Vector2f();
	static Vector2f maxPoint = new Vector2f();
	static Bounds clipBox = new Bounds();
	public int tileWidth;
	public int tileHeight;
	public int gapXRef;
	public int gapYRef;
	public int scrollXRef;
	public int scrollYRef;
	public int originXRef;
	public int originYRef;
	public float scrollX;
	public float scrollY;

}
