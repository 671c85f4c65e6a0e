/*
 * Adds four float edges to the position record, read after all of the parent's fields.
 */
package unnamed;

public class QuadData extends PositionData
{
	public float left, top, right, bottom;

	public QuadData()
	{
	}

	@Override
	public void read(DataReader in)
	{
		super.read(in);
		left = in.readFloat();
		top = in.readFloat();
		right = in.readFloat();
		bottom = in.readFloat();
	}
}
