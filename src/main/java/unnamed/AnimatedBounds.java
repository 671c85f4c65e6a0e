/*
 * Shape node holding an integer rectangle whose edges can follow an animation. readFrom reads the
 * four edges and, when a marker byte equals 1, a QuadData that holds a start and an end value for
 * each edge. animate blends each edge linearly by value and then delegates to the parent.
 * setVertices hands the edges on as shorts.
 */
package unnamed;

public abstract class AnimatedBounds extends ShapeNode
{

	public void copyTo(AnimatedBounds c)
	{
	    super.copyTo(c);
	    c.left = this.left;
	    c.top = this.top;
	    c.right = this.right;
	    c.bottom = this.bottom;
	    c.animation = this.animation;
	}

	@Override
	public void readFrom(DataReader r)
	{
	    super.readFrom(r);
	    this.left = r.readInt();
	    this.top = r.readInt();
	    this.right = r.readInt();
	    this.bottom = r.readInt();
	    // Any byte other than 1 skips the QuadData and leaves animation as it was, so animate
	    // keeps the edges that were read.
	    if(r.readNextByte() == 1)
	    {
	        this.animation = new QuadData();
	        this.animation.read(r);
	    }
	}

	@Override
	public void animate(Renderer r, float value)
	{
	    if(this.animation != null)
	    {
	        // Each edge is start + (end - start) * value, truncated by the int cast; for example
	        // offsetX 10, offsetY 30 and value 0.5 give left 20.
	        this.left = (int)((float)this.animation.offsetX + (float)(this.animation.offsetY  - this.animation.offsetX) * value);
	        this.top = (int)((float)this.animation.offsetX2 + (float)(this.animation.offsetY2  - this.animation.offsetX2) * value);
	        this.right = (int)((float)this.animation.left + (float)(this.animation.top  - this.animation.left) * value);
	        this.bottom = (int)((float)this.animation.right + (float)(this.animation.bottom  - this.animation.right) * value);
	    }
	    super.animate(r, value);
	}
	
	@Override
	public void setVertices(short as[])
	{
	    if(as == null)
	        return;

	    // Edges are narrowed to short, so values outside -32768..32767 wrap; a null array is
	    // ignored.
	    as[0] = (short)this.left;
	    as[1] = (short)this.top;

	    as[2] = (short)this.right;
	    as[3] = (short)this.bottom;
	}
	
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	public QuadData animation;
}
