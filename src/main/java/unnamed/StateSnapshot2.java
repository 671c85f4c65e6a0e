/*
 * Holds alpha blend, depth write and alpha function settings for a Renderer. write pushes all
 * three, while writeDiff copies and pushes only those that differ from mBase, skipping redundant
 * calls.
 */
package unnamed;

//渲染状态
public class StateSnapshot2
{

	public StateSnapshot2()
	{
		flagA = false;
		flagB = false;
		mode = 3;
		flagC = false;
		maxA = 0x7fffffff;
		maxB = 0x7fffffff;
		countA = 0;
		byteA = 0;
		byteB = 0;
		byteC = 0;
	}

	/**
	 * Only flagA, flagB and mode are compared and copied; the other fields stay as they are.
	 */
	public void writeDiff(StateSnapshot2 mBase, Renderer g)
	{
		if(flagA != mBase.flagA)
		{
			flagA = mBase.flagA;
			g.setAlphaBlend(flagA);
		}
		if(flagB != mBase.flagB)
		{
			flagB = mBase.flagB;
			g.setDepthWrite(flagB);
		}
		if(mode != mBase.mode)
		{
			mode = mBase.mode;
			g.setAlphaFunction(mode);
		}
	}

	public void write(Renderer g)
	{
		g.setAlphaBlend(flagA);
		g.setDepthWrite(flagB);
		g.setAlphaFunction(mode);
	}

	public boolean flagA;
	public boolean flagB;
	public byte mode;
	public boolean flagC;
	public int maxA;
	public int maxB; 
	public int countA;
	public byte byteA;
	public byte byteB;
	public byte byteC;
}
