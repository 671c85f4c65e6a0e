package unnamed;

/**
 * Stores the report service's flag in the bool variable of the short value; the type byte is
 * read but not used.
 */
public class ParamAction extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef self, ScriptContext eventCaller) {
		Platform2.saveFlag(this.paramValue);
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
