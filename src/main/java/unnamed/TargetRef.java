/*
 * Serialized reference that resolves to a scene node by kind. Kind 0 returns the node passed in.
 * Kinds 1 to 4 look up a level object, a table chunk entry chosen by a selector evaluated on that
 * node, a sprite actor or a script-data actor by index. Kind 5 takes an actor of the passed node's
 * sprite, and any other kind yields null.
 */
package unnamed;

public class TargetRef implements Deserializable {
	public int kind;
	public int index;
	public Object argument;

	public TargetRef() {
		this.kind = 0;
	}

	public SceneNode2 resolve(SceneNode2 path) {

		switch (this.kind) {
		case 0:
			break;
		case 1:
			path = LevelData.getInstance().objects[index];
			break;
		case 2:
			int slot = ((Selector) argument).evaluate(path);
			path = (SceneNode2) LevelData.getInstance().tableVars
					.getChunk(index).get(slot);
			break;
		case 3:
			path = LevelData.getInstance().sprites[index]
					.getActor(((Integer) this.argument).intValue());
			break;
		case 4:
			path = Game.instance.getScriptData().getActor(index);
			break;
		case 5:
			path = path.getSprite().getActor(index);
			break;
		default:
			path = null;
		}
		return path;
	}

	public void readFrom(DataReader r) {
		this.kind = r.readNextByte();
		this.index = r.readInt();
		// Kind 2 carries a selector and kinds 3 to 5 carry an extra int, so this switch keeps the
		// stream aligned.
		switch (this.kind) {
		case 2:
			this.argument = new Selector();
			((Selector) this.argument).readFrom(r);
			break;
		case 3:
			this.argument = new Integer(r.readInt());
			break;
		case 4:
			this.argument = new Integer(r.readInt());
			break;
		case 5:
			this.argument = new Integer(r.readInt());
		}
	}
}
