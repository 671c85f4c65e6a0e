/*
 * Script action that sends a loading-bar message to LoadingBarBridge and then advances the script;
 * msgType is read first and decides which fields follow it in the stream.
 */
package unnamed;

public class LoadingBarAction extends Action {
	public boolean loadingStart;
	public byte msgType;
	public String message;
	public boolean autoClose;

	public LoadingBarAction() {

	}

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext context) {
		// Type 0 sends code 1 when loadingStart is set and code 2 otherwise, with empty text; type
		// 1 sends code 0 with the message; other types send nothing.
		switch (msgType) {
		case 0:
			if (loadingStart) {
				LoadingBarBridge.getIns().nativeSendLoadingBarMsg(msgType, 1, "", false);
			} else {
				LoadingBarBridge.getIns().nativeSendLoadingBarMsg(msgType, 2, "", false);
			}
			break;
		case 1:
			LoadingBarBridge.getIns().nativeSendLoadingBarMsg(msgType, 0, message, autoClose);
		}
		context.advance();
	}

	@Override
	public void read(DataReader reader) {
		msgType = reader.readNextByte();
		switch (msgType) {
		case 0:
			loadingStart = reader.readBoolean();
			break;
		case 1:
			message = reader.readUtf8String();
			autoClose = reader.readBoolean();
			break;
		}
	}
}
