/*
 * Graphics factory in which every material, renderer, shader, batch, shape and audio source it
 * creates gets the same render-command state. That state is set from createGlState while the
 * object is constructed. The static helpers cast the shared factory instance to this type and
 * forward texture, buffer and target lookups to the subclass's abstract accessors, so the
 * installed factory must be a GlRenderer or the cast fails. bindBuffer and uploadBuffer send a
 * float buffer through a render-command object according to a type code.
 */
package unnamed;

public abstract class GlRenderer extends GraphicsFactory {
	public static RenderCommands2 getGlState() {
		return ((GlRenderer) getInstance()).glState;
	}

	public abstract ArrayWriter getTextureAt(int i);

	public abstract void uploadPixels(TextureImage texture, byte[] pixels,
			int id, int mipmapLevels);

	public abstract IndexBuffer getBufferAt(int i);

	public abstract IntSequence getFrameAt(int i);

	public abstract FloatSequence getRenderAt(int i);

	/**
	 * Sets the offset parameter, then uploads the buffer only for type 0 or 2, each with its own
	 * usage code; any other type skips the upload. It then calls pause and setFrame with
	 * item.itemCount and length. Each upload first rewinds the buffer.
	 */
	public static void bindBuffer(RenderCommands2 gl, byte type,
			ItemEntry item, FloatSequence buffer, int offset, int length) {
		gl.setParam(34962, offset);
		switch (type) {
		case 0:
			buffer.rewind();
			gl.setBuffer(34962, buffer, 35040);
			break;
		case 2:
			buffer.rewind();
			gl.setBuffer(34962, buffer, 35048);
			break;
		}
		gl.pause(item.itemCount);
		gl.setFrame(item.itemCount, length, 5126, false, 0, 0);
	}

	/**
	 * Same upload step as bindBuffer without the pause and setFrame calls, and it also accepts
	 * type 1 with a third usage code. A type outside 0 to 2 only sets the offset parameter.
	 */
	public static void uploadBuffer(RenderCommands2 gl, byte type,
			FloatSequence buffer, int offset) {
		gl.setParam(34962, offset);
		switch (type) {
		case 0:
			buffer.rewind();
			gl.setBuffer(34962, buffer, 35040);
			break;
		case 1:
			buffer.rewind();
			gl.setBuffer(34962, buffer, 35044);
			break;
		case 2:
			buffer.rewind();
			gl.setBuffer(34962, buffer, 35048);
			break;
		}
	}

	/**
	 * Filled once per instance; every create method below passes this same object.
	 */
	RenderCommands2 glState = createGlState();

	public abstract RenderCommands2 createGlState();

	public static void initTexture(TextureImage texture, byte[] image, int id,
			int mipmapLevels) {
		((GlRenderer) getInstance()).uploadPixels(texture, image, id,
				mipmapLevels);
	}

	public static ArrayWriter getTexture(int textureId) {
		return ((GlRenderer) getInstance()).getTextureAt(textureId);
	}

	public static IntSequence getBuffer(int bufferId) {
		return ((GlRenderer) getInstance()).getFrameAt(bufferId);
	}

	public static FloatSequence getRenderTarget(int targetId) {
		return ((GlRenderer) getInstance()).getRenderAt(targetId);
	}

	@Override
	public Material createMaterial() {
		return new TextureImage(glState);
	}

	@Override
	public Renderer createRenderer() {
		return new GlRenderer2(
				glState);
	}

	@Override
	public MapObject createMapObject() {
		return new TouchState();
	}

	@Override
	public Asset createShader(String shaderName) {
		return new ShaderProgram(shaderName, glState);
	}

	@Override
	public GeometryBatch createBatch(byte flags) {
		return new SpriteBatch(flags, glState);
	}

	@Override
	public ShapeBase createShape(byte flags) {
		return new MeshBatch(flags, glState);
	}

	@Override
	public AudioSource createAudioSource(int flags) {
		return new QuadBatch(flags, glState);
	}
}
