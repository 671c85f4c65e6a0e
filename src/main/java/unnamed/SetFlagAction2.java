/*
 * Sets the owner's render group to mode 0, 1 or 2, taken from one byte by read. With no owner or
 * group, or with any other mode, nothing is set, yet the script still advances.
 */
package unnamed;

public class SetFlagAction2 extends Action {
	public int mode = 0;

	public SetFlagAction2() {
	}

	@Override
	public void execute(LevelData world, ActorDef actorDef, ScriptContext script) {
		SceneNode2 actorX;
		Body group;
		if ((actorX = actorDef.getOwner()) != null && (group = actorX.getRenderGroup()) != null) {
			switch(this.mode) {
				case 0:
					group.setMode((byte)0);
					break;
				case 1:
					group.setMode((byte)1);
					break;
				case 2:
					group.setMode((byte)2);
			}
		}

		script.advance();
	}

	@Override
	public void read(DataReader reader) {
		this.mode = reader.readNextByte();
	}
}
