/*
 * Reports a key/value event through the shared EventTracker2, then advances the script.
 */
package unnamed;

public class EventAction2 extends Action {
	public byte mode;
	public String key;
	public String value;

	public EventAction2() {
		mode = 0;
	}

	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
		EventTracker2 instance = EventTracker2.getInstance();
		instance.trackEvent(key, value);
		callback.advance();
	}

	@Override
	public void read(DataReader dataReader) {
		// Reads the mode byte, then key, then value; this order must match the script data.
		mode = dataReader.readNextByte();
		key = dataReader.readString();
		value = dataReader.readString();
	}

}
