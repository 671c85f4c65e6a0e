/*
 * Abstract base for drawable nodes that store a type byte and supply reset, render, state, apply
 * and dispose steps.
 */
package unnamed;

public abstract class RenderableNode {

	public byte type;
	
	public RenderableNode(byte type) {
		this.type = type;
	}
	
	public abstract void reset();
	public abstract void render(NamedKey key);
	public abstract int getState();
	public abstract void setState(int state);
	public abstract void apply(NamedKey out);
	public abstract void dispose();

}
