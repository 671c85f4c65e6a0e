package unnamed;

/**
 * Starts music using the short value; the type byte is read but not used.
 */
public class ParamAction extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef self, ScriptContext eventCaller) {
		SoundPlayer.playMusic(this.paramValue);
		eventCaller.advance();


	}
	
	@Override
	public void read(DataReader r)
	{
		this.paramType = r.readNextByte();
		this.paramValue = r.readShort();
		
	}
	
	
	public int paramType = 0;
	public short paramValue;


}
