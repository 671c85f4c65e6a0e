/*
 * Scene element that draws one LevelData image tiled along a row when visible is true, or along a
 * column otherwise.
 */
package unnamed;

// 平铺的静态图片
public class ImageElement2 extends AnimatedBounds
{

	public ImageElement2()
	{
		visible = true;
		width = 3;
		layer = 1;
	}

	@Override
	public int getType()
	{
		return 20;
	}

	@Override
	public void readFrom(DataReader m_visible)
	{
		// After the base fields the stream holds a boolean, an int, a boolean, an int and the
		// texture id, in that order.
		super.readFrom(m_visible);
		visible = m_visible.readBoolean();
		width = m_visible.readInt();
		height = m_visible.readBoolean();
		layer = m_visible.readInt();
		textureId = m_visible.readInt();
	}

	@Override
	public void draw(Renderer g)
	{
		// layer, width and height are passed unchanged to both tiling calls.
		Material sprite = LevelData.getInstance().takeImage(textureId);
		if (visible) {
			g.drawTiledHorizontal(sprite, layer, 0, 0, width, height);
		}
		else {
			g.drawTiledVertical(sprite, layer, 0, 0, width, height);
		}
	}

	@Override
	public SceneNode2 copy()
	{
		return null;
	}

	public int textureId;
	public boolean height; // boolean 排布方式
	public boolean visible;  // 是否水平排布（横向平铺）
	public int width;
	public int layer;
}
