/*
 * Extends the quad record with four floats, read after all of the parent's fields and in this
 * order.
 */
package unnamed;

public class ExtendedQuadData extends QuadData
{
	public float bonusA, bonusB, bonusC, bonusD;

	public ExtendedQuadData()
	{
	}
	
	@Override
	public void read(DataReader in)
	{
		super.read(in);
		bonusA = in.readFloat();
		bonusB = in.readFloat();
		bonusC = in.readFloat();
		bonusD = in.readFloat();
	}
}
