/*
 * Implements RenderCommands2 on an AndroidGL20 by sending each call straight to one GL function,
 * often under a different name (count creates a program, remove links it, clear makes it current).
 * Methods taking a CursorBuffer first read its kind byte with readByte, then cast it to the
 * matching concrete class and pass its NIO buffer to GL. Unknown kinds throw ScriptError, except
 * in setBuffer. The only state is gl and the last bound texture id. As GL requires, calls must
 * come from the thread that owns the context. Shaders go getValue, setName, select, then getName
 * for the log. Programs go count, setFlag, remove, then clear.
 */
package unnamed;

import com.badlogic.gdx.backends.android.AndroidGL20;

public class GlAdapter implements RenderCommands2
{
	AndroidGL20 gl;
	/**
	 * Id last passed to glBindTexture here; -1 means none yet, so the first bindTexture always
	 * reaches GL.
	 */
	int boundTexture = -1;
	
	public GlAdapter(AndroidGL20 gl)
	{
		this.gl = gl;
	}

	@Override
	public int indexOf(int program, String name) 
	{
		// Returns the attribute location of name in a linked program, or -1 when GL finds none.
		return gl.glGetAttribLocation(program, name);
	}
	@Override
	public void flush() 
	{
		gl.glFlush();
	}
	@Override
	public void clearDepth(float depth) 
	{
		gl.glClearDepthf(depth);
	}
	@Override
	public void clearColor(float red, float green, float blue, float alpha) 
	{
		gl.glClearColor(red, green, blue, alpha);
	}
	@Override
	public void enable(int flags) 
	{
		gl.glEnable(flags);
	}
	@Override
	public void setColor(int location, float x, float y, float z, float w) 
	{
		// Sets a vec4 uniform at location on the program made current with clear.
		gl.glUniform4f(location, x, y, z, w);
	}
	@Override
	public void bindTexture(int target, int buffer) 
	{
		// A repeat of the same id skips the GL call whatever the target. Binds made outside this
		// method are not tracked, so the cache holds only while all texture binds go through here.
		if (boundTexture == -1 || boundTexture != buffer)
		{
			boundTexture = buffer;
			gl.glBindTexture(target, buffer);
		}
	}
	@Override
	public void setTexParameterf(int target, int pname, float param) 
	{
		gl.glTexParameterf(target, pname, param);
	}
	@Override
	public void drawArrays(int mode, int start, int count) 
	{
		gl.glDrawArrays(mode, start, count);
	}
	@Override
	public void setViewport(int x, int y, int width, int height) 
	{
		gl.glViewport(x, y, width, height);
	}
	@Override
	public void setBounds(int target, int attachment, int textarget, int texture, int level) 
	{
		// Attaches a texture level to the framebuffer bound with setLayer.
		gl.glFramebufferTexture2D(target, attachment, textarget, texture, level);
	}
	@Override
	public void texImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, CursorBuffer pixels) 
	{
		// buffer kinds: 0 byte, 1 short, 2 int, 3 float, 4 double
		switch (pixels.readByte())
		{
		case 0:
			gl.glTexImage2D(target, level, internalformat, width, height, border, format, type, ((ByteBufferData)pixels).getBuffer());
			break;
		case 1:
			gl.glTexImage2D(target, level, internalformat, width, height, border, format, type, ((ShortIndexBuffer)pixels).getBuffer());
			break;
		case 2:
			gl.glTexImage2D(target, level, internalformat, width, height, border, format, type, ((IntArrayBuffer)pixels).getBuffer());
			break;
		case 3:
			gl.glTexImage2D(target, level, internalformat, width, height, border, format, type, ((FloatArrayBuffer)pixels).toBuffer());
			break;
		case 4:
			gl.glTexImage2D(target, level, internalformat, width, height, border, format, type, ((NativeDoubleBuffer)pixels).asDoubleBuffer2());
			break;
		default:
			// Any other kind byte stops the upload here, before GL is called.
			throw new ScriptError("Can't use " + pixels.getClass().getName() + " with this method. Use ByteBuffer, ShortBuffer, IntBuffer, FloatBuffer or DoubleBuffer instead. Blame LWJGL");
		}
		
	}
	@Override
	public void compressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, CursorBuffer data) 
	{
		// No kind byte is read here. data must be a ByteBufferData or the cast throws
		// ClassCastException, and imageSize is passed through unchecked.
		gl.glCompressedTexImage2D(target, level, internalformat, width, height, border, imageSize, ((ByteBufferData)data).getBuffer());
	}
	@Override
	public void readPixels(int x, int y, int width, int height, int format, int type, CursorBuffer pixels) 
	{
		switch (pixels.readByte())
		{
		case 0:
			gl.glReadPixels(x, y, width, height, format, type, ((ByteBufferData)pixels).getBuffer());
			break;
		case 1:
			gl.glReadPixels(x, y, width, height, format, type, ((ShortIndexBuffer)pixels).getBuffer());
			break;
		case 2:
			gl.glReadPixels(x, y, width, height, format, type, ((IntArrayBuffer)pixels).getBuffer());
			break;
		case 3:
			gl.glReadPixels(x, y, width, height, format, type, ((FloatArrayBuffer)pixels).toBuffer());
			break;
		// Kind 4 is not accepted for reads, so double buffers also end here.
		default:
			throw new ScriptError("Can't use " + pixels.getClass().getName() + " with this method. Use ByteBuffer, ShortBuffer, IntBuffer or FloatBuffer instead. Blame LWJGL");
		}
	}
	@Override
	public void setFrame(int index, int size, int type, boolean normalized, int stride, int pointer) 
	{
		// pointer is a byte offset into the buffer bound with setParam, not client memory.
		gl.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
	}
	@Override
	public void setFrameBuffer(int index, int size, int type, boolean normalized, int stride, CursorBuffer pointer) 
	{
		// Only kind 0 passes. type then picks which view of that same byte buffer GL receives.
		if (pointer.readByte() != 0)
			throw new ScriptError("Can't use " + pointer.getClass().getName() + " with this method. Use ByteBuffer instead. Blame LWJGL");

		if (type == 5120) // GL_BYTE
		{
			gl.glVertexAttribPointer(index, size, type, normalized, stride, ((ByteBufferData)pointer).getBuffer());
		}
		else if (type == 5121) // GL_UNSIGNED_BYTE
		{
			gl.glVertexAttribPointer(index, size, type, normalized, stride, ((ByteBufferData)pointer).getBuffer());
		}
		else if (type == 5122) // GL_SHORT
		{
			// asShortBuffer and asFloatBuffer views start at the byte buffer's current position,
			// so the same bytes are read as shorts or floats.
			gl.glVertexAttribPointer(index, size, type, normalized, stride, ((ByteBufferData)pointer).getBuffer().asShortBuffer());
		}
		else if (type == 5123) // GL_UNSIGNED_SHORT
		{
			gl.glVertexAttribPointer(index, size, type, normalized, stride, ((ByteBufferData)pointer).getBuffer().asShortBuffer());
		}
		else if (type == 5126) // GL_FLOAT
		{
			gl.glVertexAttribPointer(index, size, type, normalized, stride, ((ByteBufferData)pointer).getBuffer().asFloatBuffer());
		}
		else
			throw new ScriptError("Can't use " + pointer.getClass().getName() + " with type " + type + " with this method. Use ByteBuffer and one of GL_BYTE, GL_UNSIGNED_BYTE, GL_SHORT, GL_UNSIGNED_SHORT or GL_FLOAT for type. Blame LWJGL");

	}
	@Override
	public void drawElements(int mode, int type, CursorBuffer indices) 
	{
		// Accepted pairs are short data with GL_UNSIGNED_SHORT (5123), or byte data with
		// GL_UNSIGNED_SHORT or GL_UNSIGNED_BYTE (5121). The count is limit minus position, halved for
		// byte data read as shorts.
		if (indices.readByte() == 1 && type == 5123)
			gl.glDrawElements(mode, indices.limit-indices.position, type, ((ShortIndexBuffer)indices).getBuffer());
		else if (indices.readByte() == 0 && type == 5123)
			gl.glDrawElements(mode, (indices.limit-indices.position) / 2, type, ((ByteBufferData)indices).getBuffer().asShortBuffer());
		else if (indices.readByte() == 0 && type == 5121)
			gl.glDrawElements(mode, indices.limit-indices.position, type, ((ByteBufferData)indices).getBuffer());
		else
			throw new ScriptError("Can't use " + indices.getClass().getName() + " with this method. Use ShortBuffer or ByteBuffer instead. Blame LWJGL");
	}
	@Override
	public void setShape(int pname, int param, IntSequence params) 
	{
		// Queries parameter param of shader pname and writes the answer into params, which must be
		// an IntArrayBuffer.
		gl.glGetShaderiv(pname, param, ((IntArrayBuffer)params).getBuffer());
	}
	@Override
	public void setBuffer(int target, CursorBuffer data, int usage) 
	{
		switch (data.readByte())
		{
		case 0:
			// GL wants a size in bytes, so the remaining element count is shifted by the element
			// size: 6 shorts give 6<<1 = 12 bytes, and 3 doubles give 3<<3 = 24.
			gl.glBufferData(target, data.remaining(), ((ByteBufferData)data).getBuffer(), usage);
			break;
		case 1:
			gl.glBufferData(target, data.remaining()<<1, ((ShortIndexBuffer)data).getBuffer(), usage);
			break;
		case 2:
			gl.glBufferData(target, data.remaining()<<2, ((IntArrayBuffer)data).getBuffer(), usage);
			break;
		case 3:
			gl.glBufferData(target, data.remaining()<<2, ((FloatArrayBuffer)data).toBuffer(), usage);
			break;
		case 4:
			gl.glBufferData(target, data.remaining()<<3, ((NativeDoubleBuffer)data).asDoubleBuffer2(), usage);
			break;
		// Unknown kinds fall through with no GL call and no error.
		default:

		}

	}
	@Override
	public void setBuffers(int location, boolean transpose, FloatSequence value) 
	{
		// Each 4x4 matrix is 16 floats, so 32 remaining floats upload 2 matrices; a remainder
		// under 16 is dropped by the shift.
		gl.glUniformMatrix4fv(location, value.remaining()>>4, transpose, ((FloatArrayBuffer)value).toBuffer());
	}
	@Override
	public void genTextures(IntSequence textures) 
	{
		// One texture id is generated per remaining element and written into the IntArrayBuffer.
		gl.glGenTextures(textures.remaining(), ((IntArrayBuffer)textures).getBuffer());
	}
	@Override
	public void depthMask(boolean flag) 
	{
		gl.glDepthMask(flag);
	}
	@Override
	public int count() 
	{
		// Creates a program object and returns its id, or 0 if GL fails.
		return gl.glCreateProgram();
	}
	@Override
	public int lookupId(int program, String name) 
	{
		return gl.glGetUniformLocation(program, name);
	}

	@Override
	public void disable(int cap) 
	{
		gl.glDisable(cap);
	}
	@Override
	public void setFlag(int program, int shader) 
	{
		// Attaches shader to program; this must happen before linking with remove.
		gl.glAttachShader(program, shader);
	}
	@Override
	public void setRange(int target, int pname, int param) 
	{
		gl.glTexParameteri(target, pname, param);
	}
	@Override
	public void scissor(int x, int y, int width, int height) 
	{
		gl.glScissor(x, y, width, height);
	}
	@Override
	public void texSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, CursorBuffer pixels) 
	{
		switch (pixels.readByte())
		{
		case 0:
			gl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, ((ByteBufferData)pixels).getBuffer());
			break;
		case 1:
			gl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, ((ShortIndexBuffer)pixels).getBuffer());
			break;
		case 2:
			gl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, ((IntArrayBuffer)pixels).getBuffer());
			break;
		case 3:
			gl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, ((FloatArrayBuffer)pixels).toBuffer());
			break;
		case 4:
			gl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, ((NativeDoubleBuffer)pixels).asDoubleBuffer2());
			break;
		default:
			throw new ScriptError("Can't use " + pixels.getClass().getName() + " with this method. Use ByteBuffer, ShortBuffer, IntBuffer, FloatBuffer or DoubleBuffer instead. Blame LWJGL");
		}

	}
	@Override
	public void addShape(IntSequence buffers) 
	{
		// Generates buffer object ids, one per remaining element.
		gl.glGenBuffers(buffers.remaining(), ((IntArrayBuffer)buffers).getBuffer());
	}
	@Override
	public void frontFace(int mode) 
	{
		gl.glFrontFace(mode);
	}
	@Override
	public void setParam(int target, int buffer) 
	{
		// Binds a buffer object to target; setBuffer and setFrame then act on it.
		gl.glBindBuffer(target, buffer);
	}
	@Override
	public void setRegion(int sfactorRGB, int dfactorRGB, int sfactorAlpha, int dfactorAlpha) 
	{
		// Sets separate RGB and alpha blend factors, which apply while blending is turned on with
		// enable.
		gl.glBlendFuncSeparate(sfactorRGB, dfactorRGB, sfactorAlpha, dfactorAlpha);
	}
	@Override
	public void setName(int shader, String string) 
	{
		// Replaces the shader's source; compile it afterwards with select.
		gl.glShaderSource(shader, string);
	}
	@Override
	public void removeShape(IntSequence buffers) 
	{
		// Generates framebuffer ids, not buffer ids, one per remaining element.
		gl.glGenFramebuffers(buffers.remaining(), ((IntArrayBuffer)buffers).getBuffer());
	}
	@Override
	public void cullFace(int mode) 
	{
		gl.glCullFace(mode);
	}
	@Override
	public void setLayer(int target, int framebuffer) 
	{
		// Binds a framebuffer; id 0 returns to the default one.
		gl.glBindFramebuffer(target, framebuffer);
	}
	@Override
	public void setArea(int target, int attachment, int renderbuffertarget, int renderbuffer) 
	{
		// Attaches a renderbuffer to the framebuffer bound with setLayer.
		gl.glFramebufferRenderbuffer(target, attachment, renderbuffertarget, renderbuffer);
	}
	@Override
	public void removeOne(IntSequence renderbuffers) 
	{
		// Generates renderbuffer ids, one per remaining element.
		gl.glGenRenderbuffers(renderbuffers.remaining(), ((IntArrayBuffer)renderbuffers).getBuffer());
	}
	@Override
	public void clearBuffers(int mask) 
	{
		gl.glClear(mask);
	}
	@Override
	public void setScale(int target, int renderbuffer) 
	{
		// Binds the renderbuffer that setOffset then allocates.
		gl.glBindRenderbuffer(target, renderbuffer);
	}
	@Override
	public void setOffset(int target, int internalformat, int width, int height) 
	{
		// Allocates storage for the renderbuffer bound with setScale.
		gl.glRenderbufferStorage(target, internalformat, width, height);
	}
	@Override
	public void depthFunc(int func) 
	{
		gl.glDepthFunc(func);
	}
	@Override
	public void setOrder(int modeRGB, int modeAlpha) 
	{
		// Separate blend equations for RGB and alpha.
		gl.glBlendEquationSeparate(modeRGB, modeAlpha);
	}
	@Override
	public void select(int shader) 
	{
		// Compiles the shader; read errors with getName.
		gl.glCompileShader(shader);
	}
	@Override
	public int getValue(int name) 
	{
		// Creates a shader of type name and returns its id.
		return gl.glCreateShader(name);
	}
	@Override
	public void start(int shader) 
	{
		// Deletes the shader; GL defers this while it is still attached to a program.
		gl.glDeleteShader(shader);
	}
	@Override
	public void stop(int index) 
	{
		// Turns off the generic attribute array at index for drawArrays and drawElements.
		gl.glDisableVertexAttribArray(index);
	}
	@Override
	public void pause(int index) 
	{
		// Turns on the attribute array at index, so the pointer set with setFrame or
		// setFrameBuffer is used.
		gl.glEnableVertexAttribArray(index);
	}
	@Override
	public String getName(int shader) 
	{
		// Returns the shader's info log, which holds compile messages.
		return gl.glGetShaderInfoLog(shader);
	}
	@Override
	public void remove(int program) 
	{
		// Links program after its shaders are attached with setFlag.
		gl.glLinkProgram(program);
	}
	@Override
	public void clear(int program) 
	{
		// Makes program current for later uniforms and draws; 0 unbinds it.
		gl.glUseProgram(program);
	}
	@Override
	public void lineWidth(float width) 
	{
		gl.glLineWidth(width);
	}
	@Override
	public void finish() 
	{
		// Blocks until all earlier GL commands complete, whereas flush only submits them.
		gl.glFinish();
	}

}
