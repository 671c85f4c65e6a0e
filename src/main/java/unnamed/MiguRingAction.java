/*
 * Script action that places a ring order through RingService with a name, mode, code, URL and
 * price, logs the request, then advances the script.
 */
package unnamed;

public class MiguRingAction extends Action {
	public String ringName;
	public byte mode = 0;
	public String ringCode;
	public String ringUrl;
	public short price;

	@Override
	public void execute(LevelData levelData, ActorDef actorDef,
			ScriptContext callback) {
		System.out.println("MiGu Cai Ring:" + ringName + " " + mode);
		RingService ringService = RingService.getInstance();
		ringService.order(ringName, mode, ringCode, ringUrl, price);
		callback.advance();
	}

	@Override
	public void read(DataReader dataReader) {
		// Field order in the stream: a mode byte, three strings, then a short price.
		mode = dataReader.readNextByte();
		ringName = dataReader.readString();
		ringCode = dataReader.readString();
		ringUrl = dataReader.readString();
		price = dataReader.readShort();
	}
}
