/*
 * Script action that reads a kind byte, three strings and an id. On execution it passes the
 * strings and id to Feedback.logEvent, then advances the script.
 */
package unnamed;

public class ShowDialogAction extends Action {
	public byte kind;

	public String title;

	public String message;

	public String buttonText;

	public short id;

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		Feedback.logEvent(title, message, buttonText, id);
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		kind = data.readNextByte();
		title = data.readString();
		message = data.readString();
		buttonText = data.readString();
		id = data.readShort();
	}
}
