/*
 * Script action that asks the running game instance, if one exists, to prepare everything again,
 * then advances; it reads no data.
 */
package unnamed;

public class ResetAction2 extends Action {
	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		if (Game.instance != null) {
			Game.instance.prepareAll();
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
	}
}
