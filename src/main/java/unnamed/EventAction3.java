/*
 * Reads a kind byte and two UTF-8 strings; on execution it records the key and parameter pair with
 * the event logger and advances the script context.
 */
package unnamed;

public class EventAction3 extends Action {
    public byte kind;
    public String key;
	public String parameter;
	
	public EventAction3() {
		this.kind = 0;
	}
	
	@Override
	public void execute(LevelData data, ActorDef target, ScriptContext context) {
		EventLogger.getInstance().recordString(key, parameter);
		context.advance();
	}
	
	@Override
	public void read(DataReader in) {
		this.kind = in.readNextByte();
		this.key = in.readUtf8String();
		this.parameter = in.readUtf8String();
	}
}
