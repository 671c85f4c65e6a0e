package unnamed;

/**
 * Sets the report service's mode and continues; soundType is read but unused here.
 */
public class SoundAction extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef actor, ScriptContext eventCaller) {
		Platform2.setMode(this.soundId);
		eventCaller.advance();
		
	}
	
	@Override
	public void read(DataReader r )
	{
		this.soundType = r.readNextByte();
		// The byte id is signed, so values above 127 arrive negative.
		this.soundId = r.readNextByte();
		
	}
	
	public byte soundType;
	public byte soundId;

}
