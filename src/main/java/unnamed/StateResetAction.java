/*
 * Script action with no data that calls onPause on the running Game, if any, then advances the
 * script.
 */
package unnamed;

public class StateResetAction extends Action {
	@Override
	public void read(DataReader input) {}

	@Override
	public void execute(LevelData session, ActorDef invoker, ScriptContext callback) {
		Game game = Game.instance;
		if (game != null) {
			game.onPause();
		}
		callback.advance();
	}
}
