/*
 * Script action that reads a byte and three ints from the level stream and, when run, prints a
 * marker line, passes the three ints to the platform's showMessage, then advances the script.
 */
package unnamed;

//友盟报告功能
public class AnalyticsEventCommand2 extends Action
{
	public AnalyticsEventCommand2()
	{
		eventType = 0;
		label = "<空>";
		value = "<空>";
	}

	@Override
	public void execute(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		//log友盟前置参数
		System.out.println("UMeng param: ");
		PlatformApi.getInstance().showMessage(eventA, eventB, eventC);
		mC.advance();
	}

	@Override
	public void read(DataReader in)
	{
		// The byte is read before the three ints, and the ints must stay in this order to keep the
		// stream aligned.
		eventType = in.readNextByte();
		eventA = in.readInt();
		eventB = in.readInt();
		eventC = in.readInt();
	}

	public byte eventType;
	public int eventA;
	public int eventB;
	public int eventC;
	public String label;
	public String value;
}
