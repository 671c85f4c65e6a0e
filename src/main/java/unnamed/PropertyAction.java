/*
 * Copies a property of the actor's owner node into one or two level-data slots, chosen by mode: 0
 * position x/y, 1 z, 2 alpha, 3 rotation, 4 scale x/y.
 */
package unnamed;

public class PropertyAction extends Action {
	public int secondaryIndex;
	public int primaryIndex;
	public byte mode = 0;

	@Override
	public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
		SceneNode2 sceneNode2 = actorDef.getOwner();
		// With no owner nothing is written, but the script still advances.
		if (sceneNode2 != null) {
			switch (mode) {
			case 1:
				levelData.setScale(primaryIndex, sceneNode2.getPositionZ());
				break;
			case 0:
				levelData.setScale(primaryIndex, sceneNode2.getX());
				levelData.setScale(secondaryIndex, sceneNode2.getY());
				break;
			case 2:
				levelData.setScale(primaryIndex, sceneNode2.getAlpha());
				break;
			case 3:
				levelData.setScale(primaryIndex, sceneNode2.getRotation());
				break;
			case 4:
				levelData.setScale(primaryIndex, sceneNode2.getScaleX());
				levelData.setScale(secondaryIndex, sceneNode2.getScaleY());
				break;
			}
		}
		callback.advance();
	}

	@Override
	public void read(DataReader dataReader) {
		mode = dataReader.readNextByte();
		// Modes 0 and 4 read two slot shorts and modes 1 to 3 read one; any other mode reads none
		// and writes nothing when executed.
		switch (mode) {
		case 1:
			primaryIndex = dataReader.readShort();
			break;
		case 0:
			primaryIndex = dataReader.readShort();
			secondaryIndex = dataReader.readShort();
			break;
		case 2:
			primaryIndex = dataReader.readShort();
			break;
		case 3:
			primaryIndex = dataReader.readShort();
			break;
		case 4:
			primaryIndex = dataReader.readShort();
			secondaryIndex = dataReader.readShort();
			break;
		}
	}
}
