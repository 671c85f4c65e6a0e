/*
 * Abstract audio node created as a type-4 renderable node: getSource asks the graphics factory for
 * a concrete instance, and subclasses write samples into caller buffers.
 */
package unnamed;

public abstract class AudioSource extends RenderableNode {
    public int handle = 0;

    public AudioSource(int id) {
        super((byte) 4);
    }

    public static AudioSource getSource(int id) {
        return GraphicsFactory.getInstance().createAudioSource(id);
    }

    public abstract void fill(float[] samples, int offset, int length);
}
