/*
 * Group node of type 23 that reads a short array of index pairs and a flags int after the group
 * data. draw passes each pair to every child's drawRegion, and setTime lays out every child once
 * per pair.
 */
package unnamed;

public class PairArrayElement extends GroupNode
{
	public short[] pairs;
	public int flags;
	
	public PairArrayElement()
	{
		this.flags = 0;
	}
	
	@Override
	public int getType()
	{
		return 23;
	}
	
	@Override
	public void readFrom(final DataReader stream)
	{
		super.readFrom(stream);
		this.pairs = stream.readShortArray();
		this.flags = stream.readInt();
	}
	
	@Override
	public void draw(final Renderer g)
	{
		if (this.pairs != null && this.pairs.length != 0)
		{
			// An odd trailing short is dropped by the shift, so 5 shorts give 2 pairs.
			final int count = this.pairs.length >> 1;
			for (int i = 0; i < count; ++i)
			{
				final short index = this.pairs[i * 2];
				final short other = this.pairs[i * 2 + 1];
				for (int child = children.length, j = 0; j < child; ++j)
					this.getChild(j).drawRegion(g, index, other, i, i);
			}
		}
	}
	
	@Override
	public void setTime(final int time)
	{
		if (this.pairs == null || this.pairs.length == 0)
			return;
		final int count = this.pairs.length >> 1;
		for (int i = 0; i < count; ++i)
		{
			for (int child = children.length, j = 0; j < child; ++j)
				this.getChild(j).layout(i, i, time, count);
		}
	}
}
