/*
 * Reads a condition record and later evaluates it by type. Type 0 asks checkSelf, and type 1 needs
 * checkAlt and a pressed input. Types 2 to 4 pick the owning node and, once the input is pressed,
 * pass it to checkOther, checkTarget or checkSource.
 */
package unnamed;

public abstract class ScriptCondition extends ConditionalAction {
	
	public short[] params;
	public byte type = 0;
	public byte subType = 0;
	public byte[] argData = new byte[0];
	
	
	public abstract boolean checkSelf();
	public abstract boolean checkTarget(SceneNode2 other);
	public abstract boolean checkAlt();

	@Override
	public boolean evaluate(LevelData scene, ActorDef state, ScriptContext result) {
		boolean wasTrue = false;
		SceneNode2 entity = null;
		// An unknown type, or a subtype other than 0, leaves the result false.
		switch(type) {
			case 0:
				wasTrue = checkSelf();
				break;
				
			case 1:
				if (checkAlt()) {
					// argData must hold at least one byte for types 1 to 4.
					if (InputState.isPressedId(argData[0])) {
						wasTrue = true;
					}
				}
				
				break;
			case 2:
				switch(subType) {
					case 0:
						entity = state.getOwner();
						break;
				}
				if (entity != null) {
					if (InputState.isPressedId(argData[0])) {
						wasTrue = checkOther(entity);
					}
				}
				break;
			case 3:
				switch(subType) {
					case 0:
						entity = state.getOwner();
						break;
				}
				if (entity != null) {
					if (InputState.isPressedId(argData[0])) {
						wasTrue = checkTarget(entity);
					}
				}
				break;
			case 4:
				switch(subType) {
					case 0:
						entity = state.getOwner();
						break;
				}
				if (entity != null) {
					if (InputState.isPressedId(argData[0])) {
						wasTrue = checkSource(entity);
					}
				}
				break;
		}
		
		return wasTrue;
	}
	@Override
	public void readCondition(DataReader in) {
		argData = in.readByteArray();
		
		// Only type 2 reads a subtype; types 3 and 4 use whatever subType already holds, 0 on a
		// new object.
		type = in.readNextByte();
		switch(type) {
			case 1:
				params = new short[4];
				params[0] = in.readShort();
				params[1] = in.readShort();
				params[2] = in.readShort();
				params[3] = in.readShort();
				break;
			case 2:
				subType = in.readNextByte();
				params = new short[4];
				// Type 2 gets four zero params without reading any.
				break;
			case 3:
				params = new short[1];
				params[0] = in.readShort();
				break;
			case 4:
				params = new short[2];
				params[0] = in.readShort();
				params[1] = in.readShort();
				break;
		}
	}
	
	public abstract boolean checkSource(SceneNode2 other);
	public abstract boolean checkOther(SceneNode2 other);
}
