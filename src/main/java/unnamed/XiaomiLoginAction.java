/*
 * Script action that logs a line, passes stageId (read as an int) to Platform3's notifyEvent, then
 * advances the script.
 */
package unnamed;

public class XiaomiLoginAction extends Action {
	public int stageId;

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		System.out.println("BaseFrame xiaomiLogin+++++++++++++");
		Platform3.getInstance().notifyEvent(stageId);
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
		stageId = reader.readInt();
	}

}
