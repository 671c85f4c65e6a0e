/*
 * Uses StageCommand's mode and value: mode 0 prepares form value unless it is -1, mode 1 restores
 * the previous form, and the script always advances.
 */
package unnamed;

public class MusicAction extends StageCommand {
	@Override
	public void execute(LevelData world, ActorDef actorDef, ScriptContext script) {
		switch (mode) {
			case 0:
				if (value != -1) {
					FormManager.getInstance().prepareForm(value);
				}
				break;
			case 1:
				FormManager.getInstance().restorePrevious();
		}
		script.advance();
	}
}
