/*
 * Script action that removes one element from a chunk of a LevelData variable store; read decodes
 * the operation, an optional Selector, the store group and the chunk index, and execute applies
 * the removal on the LevelData singleton before advancing the script.
 */
package unnamed;

public class EntityAction extends Action {
	public int targetGroup;
	public int targetIndex;
	public int operation = 0;
	public Selector valueSource;

	public EntityAction() {
		targetGroup = 0;
	}

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		ObjectArray variableFrame = null;
		// Groups 0 to 6 pick the int, bool, counter, timer, string, flag and table stores in that
		// order.
		switch (targetGroup) {
		case 0:
			variableFrame = LevelData.getInstance().intVars.getChunk(targetIndex);
			break;
		case 1:
			variableFrame = LevelData.getInstance().boolVars.getChunk(targetIndex);
			break;
		case 2:
			variableFrame = LevelData.getInstance().counterVars.getChunk(targetIndex);
			break;
		case 3:
			variableFrame = LevelData.getInstance().timerVars.getChunk(targetIndex);
			break;
		case 4:
			variableFrame = LevelData.getInstance().stringVars.getChunk(targetIndex);
			break;
		case 5:
			variableFrame = LevelData.getInstance().flagVars.getChunk(targetIndex);
			break;
		case 6:
			variableFrame = LevelData.getInstance().tableVars.getChunk(targetIndex);
			break;
		}
		// Operation 0 pops, 1 removes the first element, and 2 removes the index the Selector
		// computes for the actor's owner.
		switch (operation) {
		case 0:
			variableFrame.pop();
			break;
		case 1:
			variableFrame.removeIndex(0);
			break;
		case 2:
			variableFrame.removeIndex(valueSource.evaluate(actor.owner));
			break;
		}
		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
		operation = reader.readNextByte();
		if (operation == 2) {
			valueSource = new Selector();
			valueSource.readFrom(reader);
		}
		boolean isTable = false;
		targetGroup = reader.readNextByte();
		// A group byte of -1 is an escape: the real group follows, and the index is a signed short
		// instead of one unsigned byte (0 to 255).
		if (targetGroup == -1) {
			isTable = true;
			targetGroup = reader.readNextByte();
		}
		if (isTable) {
			targetIndex = reader.readShort();
		} else {
			targetIndex = reader.readNextByte() & 255;
		}
	}

}
