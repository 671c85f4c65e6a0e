/*
 * Script action that deletes the level's record and advances; it reads no data.
 */
package unnamed;

public class StopAction2 extends Action {
	
	@Override
	public void execute(LevelData level, ActorDef context, ScriptContext callback) {
		level.deleteRecord();
		callback.advance();
	}
	
	@Override
	public void read(DataReader reader) {
	}
}
