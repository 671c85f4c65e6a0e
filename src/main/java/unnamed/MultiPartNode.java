/*
 * Group node that reads a short count of parts, each created with this node as parent, followed by
 * a 2D offset table. draw shifts by minus its own position before drawing the group; a negative
 * count throws when the array is allocated.
 */
package unnamed;

public class MultiPartNode extends GroupNode
{
	@Override
	public void readFrom(DataReader r)
	{
		super.readFrom(r);
		short num = r.readShort();
		this.parts = new NodeBase[num];
		for (int i = 0; i < num; i++)
		{
			this.parts[i] = NodeBase.create(r, this);
		}
		this.partOffsets = r.readShortArray2D();
	}
		
	@Override
	public void draw(Renderer r)
	{
		r.translate2D(-this.getX(), -this.getY());
		super.draw(r);
	}
	
	public NodeBase[] parts;
	public short[][] partOffsets; 

}
