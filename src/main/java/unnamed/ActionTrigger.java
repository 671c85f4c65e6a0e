/*
 * Script action that flushes the shared event logger and then advances the calling script. The
 * flag byte that read stores is not used by execute.
 */
package unnamed;

public class ActionTrigger extends Action {
	
	@Override
	public void execute(LevelData levelData2, ActorDef self, ScriptContext eventCaller) {
		EventLogger.getInstance().flush();
		eventCaller.advance();

	}
	
	@Override
	public void read(DataReader r) {
        this.flag = r.readNextByte();
    }
	
	public byte flag;

}
