/*
 * Script action that looks up title, subtitle and body as LevelData labels by id, shows a dialog
 * through RenderBackend with style and three flags, then advances.
 */
package unnamed;

// 弹出对话框指令
public class StatsReportCommand extends Action
{
	public StatsReportCommand()
	{
		kind = 0;
		flagA = true;
		flagB = true;
		flagC = true;
		titleId = 0;
		subtitleId = 0;
		bodyId = 0;
	}

	@Override
	public void execute(LevelData mA, ActorDef mB, ScriptContext mC)
	{
		String title = mA.getLabel(titleId);
		String body = mA.getLabel(bodyId);
		String subtitle = mA.getLabel(subtitleId);
		// Subtitle is passed before body here.
		RenderBackend.getInstance().showDialog(title, subtitle, body, style, flagA, flagB, flagC);
		mC.advance();
	}

	@Override
	public void read(DataReader in)
	{
		// The stream must follow this exact order: byte, string, short, three booleans, two
		// strings, then title, subtitle and body ids.
		kind = in.readNextByte();
		eventName = in.readString();
		style = in.readShort();
		flagA = in.readBoolean();
		flagB = in.readBoolean();
		flagC = in.readBoolean();
		category = in.readString();
		detail = in.readString();
		titleId = in.readShort();
		subtitleId = in.readShort();
		bodyId = in.readShort();
	}

	public byte kind;
	public String eventName;
	public short style;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public String category;
	public String detail;
	public short titleId;
	public short subtitleId;
	public short bodyId;
}
