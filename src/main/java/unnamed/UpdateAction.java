/*
 * Reloads level records, then advances the script; read consumes one mode byte to keep the stream
 * aligned.
 */
package unnamed;

public class UpdateAction extends Action {
	public byte mode = 0;

	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {

		levelData.loadRecords();

		callback.advance();

	}

	@Override
	public void read(DataReader dataReader) {
		mode = dataReader.readNextByte();
	}

}
