/*
 * Wraps an OpenGL texture. setPixels repacks ARGB ints into RGBA bytes, registers the image once
 * in the static all list and calls uploadBuffer. uploadBuffer creates a texture name, binds
 * through the renderer, sets filtering and clamp-to-edge wrapping, and uploads with texImage2D;
 * uploadBufferSized does the same for compressed data, and upload replaces a sub-rectangle.
 */
package unnamed;

import java.util.Vector;

// 贴图实例
public class TextureImage extends Material
{
	public static Vector all = new Vector();
	public TextureImage(RenderCommands2 gl)
	{
		width = 0;
		height = 0;
		stride = 0;
		textureHandle = -1;
		this.gl = gl;
	}

	@Override
	public int getWidth()
	{
		// With cachedData, visible makes width come from tileHeight and height from tileWidth;
		// otherwise the tile sizes map directly.
		return cachedData == null ? width : cachedData.visible ? cachedData.tileHeight : cachedData.tileWidth;
	}

	public void upload(int xOffset, int yOffset, int width, int height, CursorBuffer data)
	{
		// Binds to GL_TEXTURE_2D and writes RGBA unsigned-byte data, so textureHandle must already
		// come from an upload.
		gl.bindTexture(3553, textureHandle);
		gl.texSubImage2D(3553, 0, xOffset, yOffset, width, height, 6408, 5121, data);
	}

	public void uploadBuffer(ArrayWriter data)
	{
		// genTextures fills a one-int buffer that is rewound before the new name is read.
		IntSequence helper1 = GlRenderer.getBuffer(1);
		gl.genTextures(helper1);
		helper1.rewind();
		textureHandle = helper1.nextValue();
		Renderer g = Renderer.getInstance();
		g.drawTexture(this);
		// Filters are set twice; the later calls win, leaving LINEAR for both minification and
		// magnification with clamp-to-edge wrapping.
		gl.setTexParameterf(3553, 10241, 9728F);
		gl.setTexParameterf(3553, 10240, 9729F);
		data.setPosition(0);
		gl.setTexParameterf(3553, 10242, 33071F);
		gl.setTexParameterf(3553, 10243, 33071F);
		gl.setTexParameterf(3553, 10240, 9729F);
		gl.setTexParameterf(3553, 10241, 9729F);
		gl.texImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, data);
	}

	public void uploadBufferSized(ArrayWriter data, int format)
	{
		IntSequence helper1 = GlRenderer.getBuffer(1);
		gl.genTextures(helper1);
		helper1.rewind();
		textureHandle = helper1.nextValue();
		Renderer g = Renderer.getInstance();
		g.drawTexture(this);
		gl.setTexParameterf(3553, 10241, 9728F);
		gl.setTexParameterf(3553, 10240, 9729F);
		data.setPosition(0);
		gl.setTexParameterf(3553, 10242, 33071F);
		gl.setTexParameterf(3553, 10243, 33071F);
		gl.setTexParameterf(3553, 10240, 9729F);
		gl.setTexParameterf(3553, 10241, 9729F);
		// The height argument is getTextureHeight(), which setPixels sets to equal height.
		gl.compressedTexImage2D(3553, 0, format, getTextureWidth(), getTextureHeight(), 0, data.remaining(), data);
	}

	@Override
	public void setPixelBytes(byte data[], int offset, int length)
	{
		GlRenderer.initTexture(this, data, offset, length);
	}

	@Override
	public void setPixels(int data[], int width, int height)
	{
		this.width = width;
		this.height = height;
		// getTextureHeight returns stride, so it equals height after this call.
		stride = height;
		setFormat((byte)0);
		ArrayWriter Camera_bitmap = GlRenderer.getTexture(data.length * 4);
		// Each image is added to all only once.
		if(!all.contains(this))
		{
			all.add(this);
		}
		// Each pixel becomes R,G,B,A bytes; e.g. 0x80FF0000 becomes FF, 00, 00, 80.
		int count = this.width * this.height;
		for(int i = 0; i < count; i++)
		{
			Camera_bitmap.put((byte)(data[i] >> 16 & 0xff));
			Camera_bitmap.put((byte)(data[i] >> 8 & 0xff));
			Camera_bitmap.put((byte)(data[i] & 0xff));
			Camera_bitmap.put((byte)(data[i] >> 24 & 0xff));
		}

		uploadBuffer(Camera_bitmap);
	}

	@Override
	public int getHeight()
	{
		return cachedData == null ? height : cachedData.visible ? cachedData.tileWidth : cachedData.tileHeight;
	}

	@Override
	public int getTextureWidth()
	{
		return width;
	}

	@Override
	public int getTextureHeight()
	{
		return stride;
	}

	public int textureHandle;
	public int width;
	public int height;
	public int stride;
	RenderCommands2 gl;
}
