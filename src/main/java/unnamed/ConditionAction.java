/*
 * Script step that, when the actor has an owner sprite, calls its PolyKit tick and advances on
 * true or aborts on false. With no owner it simply advances.
 */
package unnamed;

public class ConditionAction extends Action {
	public int conditionType;
	public int flag;

	public ConditionAction() {
		this.conditionType = 0;
		this.flag = 0;
	}

	@Override
	public void execute(LevelData world, ActorDef actorDef, ScriptContext script) {
		SceneNode2 sprite = actorDef.owner;
		if (sprite != null) {
			// Types 0 and 2 pass true, while 1 and 3 pass false. Types 2 and 3 pass
			// world.getScale(flag) in place of flag. For any other type neither advance nor abort
			// is called.
			switch(this.conditionType) {
				case 0:
					if (sprite.getPolyKit().tick(true, this.flag)) {
						script.advance();
					} else {
						script.abort();
					}
					break;
				case 1:
					if (sprite.getPolyKit().tick(false, this.flag)) {
						script.advance();
					} else {
						script.abort();
					}
					break;
				case 2:
					if (sprite.getPolyKit().tick(true, world.getScale(this.flag))) {
						script.advance();
					} else {
						script.abort();
					}
					break;
				case 3:
					if (sprite.getPolyKit().tick(false, world.getScale(this.flag))) {
						script.advance();
					} else {
						script.abort();
					}
			}
		} else {
			script.advance();
		}

	}

	@Override
	public void read(DataReader reader) {
		// The byte is stored without masking, so a stored value above 127 arrives negative and
		// matches no case.
		this.conditionType = reader.readNextByte();
		this.flag = reader.readInt();
	}
}
