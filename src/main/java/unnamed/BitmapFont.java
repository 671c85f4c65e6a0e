/*
 * Rasterises single chars with an Android Paint into a square bitmap, repacks the pixels as RGBA
 * bytes and uploads them into cells of a 512x512 texture atlas. Drawing looks up each char's cell
 * in glyphCache, draws that atlas region, and advances x by the measured char width. prepare must
 * run first: it picks the text size from variant and sizes the bitmap, byte buffer, pixel array
 * and cache from lineHeight.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;

// 渲染文字用字体
public class BitmapFont extends FontRenderer
{
	public Paint paint;
	@Override
	protected int charWidth(char ch)
	{
		return (int)paint.measureText(String.valueOf(ch));
	}

	@Override
	protected int stringWidth(String text)
	{
		return (int)paint.measureText(text);
	}

	/**
	 * Clears the bitmap to transparent, draws the char in white with its baseline at the text
	 * size, converts each ARGB int to R,G,B,A bytes and uploads a lineHeight-sided square at
	 * xoffset,yoffset.
	 */
	public void renderGlyph(char value, int xoffset, int yoffset)
	{
		int i = charWidth(value);
		int j = (int)paint.getTextSize();
		Canvas canvas = new Canvas(glyphBitmap);
		canvas.drawColor(0, PorterDuff.Mode.SRC);
		paint.setColor(-1);
		canvas.drawText((new StringBuilder(String.valueOf(value))).toString(), 0.0F, paint.getTextSize(), paint);
		pixelWriter.reset();
		glyphBitmap.getPixels(pixels, 0, glyphBitmap.getWidth(), 0, 0, glyphBitmap.getWidth(), glyphBitmap.getHeight());
		// Both loops use the width because prepare makes the bitmap square.
		for (int k1 = 0; k1 < glyphBitmap.getWidth(); k1++)
		{
			for (int l1 = 0; l1 < glyphBitmap.getWidth(); l1++)
			{
				int i2 = pixels[l1 + k1 * glyphBitmap.getWidth()];
				pixelWriter.put((byte)(i2 >> 16 & 0xff));
				pixelWriter.put((byte)(i2 >> 8 & 0xff));
				pixelWriter.put((byte)(i2 >> 0 & 0xff));
				pixelWriter.put((byte)(i2 >> 24 & 0xff));
			}

		}

		// flip makes the upload read from the start of the bytes just written.
		pixelWriter.flip();

		atlas.upload(xoffset, yoffset, glyphBitmap.getWidth(), glyphBitmap.getWidth(), pixelWriter);
	}

	@Override
	protected void drawGlyph(Renderer renderer, char value, int x, int y)
	{
		RectBounds gousiCache = (RectBounds)glyphCache.get(Character.valueOf(value));
		renderer.setColor(renderer.getColor());
		renderer.drawAlignedRegion(atlas, gousiCache.top, gousiCache.right, gousiCache.bottom, gousiCache.padding, 0, x, y, 0);
	}

	@Override
	protected void drawSegment(Renderer renderer, String text, int x, int y)
	{
		char[] charArray = text.toCharArray();
		for (int i1 = 0; i1 < charArray.length; i1++)
		{
			drawGlyph(renderer, charArray[i1], x, y);
			x += charWidth(charArray[i1]);
		}
	}

	public BitmapFont()
	{
		paint = new Paint(1);
	}

	@Override
	public boolean initialize()
	{
		// Variant -1 defers to the base class; any other variant creates the atlas once and
		// reports success.
		if (variant != -1)
		{
			if (atlas == null)
			{
				atlas = (TextureImage)Material.create(512, 512);
			}
			return true;
		}
		else
		{
			return super.initialize();
		}
	}

	@Override
	public void prepare()
	{
		// Variants 0, 1 and 2 give 12, 16 and 20; any other variant keeps the Paint's current
		// size.
		switch (variant)
		{
		case 0: // '\0'
			paint.setTextSize(12F);
			break;

		case 1: // '\001'
			paint.setTextSize(16F);
			break;

		case 2: // '\002'
			paint.setTextSize(20F);
			break;
		}
		paint.setTextAlign(android.graphics.Paint.Align.LEFT);
		glyphBitmap = Bitmap.createBitmap(lineHeight(), lineHeight(), Bitmap.Config.ARGB_8888);
		pixelWriter = GlRenderer.getTexture(lineHeight() * lineHeight() * 4);
		pixels = new int[lineHeight() * lineHeight()];
		// Capacity equals the number of square cells in the atlas: with size 16, lineHeight is 22,
		// 512/22 is 23, so 23*23 = 529 slots.
		glyphCache = new GlyphSlotFactory(this, (512 / lineHeight()) * (512 / lineHeight()));
	}

	@Override
	public int lineHeight()
	{
		// Six pixels of padding are added, so size 12 gives 18.
		return (int)(paint.getTextSize() + 6F);
	}

	public TextureImage atlas;
	public android.graphics.Bitmap glyphBitmap;
	ArrayWriter pixelWriter;
	LruCache glyphCache;
	int pixels[];
}
