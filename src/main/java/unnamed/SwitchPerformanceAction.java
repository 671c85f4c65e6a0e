/*
 * Script action that reads a short slot index and, when run, stores GlobalConfig.dirty in that
 * boolean slot of the level state, logs it and advances.
 */
package unnamed;

public class SwitchPerformanceAction extends Action {
	public int index;

	@Override
	public void read(DataReader input) {
		index = input.readShort();
	}

	@Override
	public void execute(LevelData state, ActorDef event, ScriptContext cb) {
		state.boolValues[index] = GlobalConfig.dirty;
		System.out.println("Systemperformance switch:" + index + " " + GlobalConfig.dirty);
		cb.advance();
	}
}
