/*
 * Does work only for mode 0 and always advances the script; other modes read no slot from the
 * stream and write nothing.
 */
package unnamed;

/**
 * Copies the owner's timer value (its current time) into level data.
 */
public class ValueAction2 extends Action {
	public byte mode;
	public short targetId;

	public ValueAction2() {
		mode = 0;
		targetId = 0;
	}

	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
		switch (mode) {
		case 0:
			SceneNode2 task = actorDef.owner;
			// A targetId of 0 or below, or a missing owner, skips the write.
			if (task != null && targetId > 0) {
				levelData.setScale(targetId, task.getPolyKit().getCurrentTime());
			}
			break;
		}
		callback.advance();
	}

	@Override
	public void read(DataReader dataReader) {
		mode = dataReader.readNextByte();
		switch (mode) {
		case 0:
			targetId = dataReader.readShort();
			break;
		}
	}

}
