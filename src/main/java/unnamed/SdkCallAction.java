/*
 * Script action that passes its stream-read text, three flags and short to RingService.invoke,
 * then advances the script.
 */
package unnamed;

public class SdkCallAction extends Action {
	public byte callType;
	public String text;
	public boolean flag1;
	public boolean flag2;
	public short shortArg;
	public boolean flag3;

	public SdkCallAction() {
		callType = 0;
		flag1 = false;
		flag2 = false;
		flag3 = false;
	}

	@Override
	public void execute(LevelData ll, ActorDef _pi, ScriptContext action) {
		RingService.getInstance().invoke(flag1, flag2, text, shortArg, flag3);
		action.advance();
	}

	@Override
	public void read(DataReader reader) {
		// The stream layout is byte, UTF-8 string, two booleans, short, boolean; each read
		// consumes its own bytes, so the order matters.
		callType = reader.readNextByte();
		text = reader.readUtf8String();
		flag1 = reader.readBoolean();
		flag2 = reader.readBoolean();
		shortArg = reader.readShort();
		flag3 = reader.readBoolean();
	}
}
