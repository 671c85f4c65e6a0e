/*
 * Script action that reads an int from the stream, logs it, passes it to Settings.setMode and
 * advances the script.
 */
package unnamed;

public class UserCenterAction extends Action {
	public int userId;

	public UserCenterAction() {
	}

	@Override
	public void execute(LevelData level, ActorDef data1, ScriptContext script) {
		System.out.println((new StringBuilder()).append("baidu user center :").append(userId).toString());
		Settings.getInstance().setMode(userId);
		script.advance();
	}

	@Override
	public void read(DataReader reader) {
		userId = reader.readInt();
	}
}
