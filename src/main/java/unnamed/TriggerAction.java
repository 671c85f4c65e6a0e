/*
 * Records name with index through EventLogger, then advances the script. Data is read as a kind
 * byte, the name string and the index short.
 */
package unnamed;

public class TriggerAction extends Action {
	public String name;
	public short index;
	public byte kind = 0;

	@Override
	public void execute(LevelData ctx, ActorDef e, ScriptContext context) {
		EventLogger.getInstance().recordInt(this.name, this.index);
		context.advance();
	}

	@Override
	public void read(DataReader in) {
		this.kind = in.readNextByte();
		this.name = in.readString();
		this.index = in.readShort();
	}

}
