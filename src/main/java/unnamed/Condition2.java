/*
 * Reads a typed condition from a DataReader and later evaluates it to a boolean for a scene node.
 * The type byte, read first, chooses both the payload that follows the index and the source that
 * evaluate consults: a stored constant, level flags, a random draw, a selected flag column, sprite
 * or script booleans, or the node's own sprite.
 */
package unnamed;

public class Condition2 implements Deserializable {
	public int type;
	public int index;
	public Object value;

	public Condition2() {
		this.type = 0;
	}

	@Override
	public void readFrom(DataReader in) {
		// Type and index are read for every type; types 1 and 2 carry no payload, so value stays
		// null for them.
		this.type = in.readNextByte();
		this.index = in.readInt();
		switch(this.type) {
			case 0:
				this.value = new Boolean(in.readBoolean());
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				this.value = new Selector();
				((Selector)this.value).readFrom(in);
				break;
			case 4:
				this.value = new Integer(in.readInt());
				break;
			case 5:
				this.value = new Integer(in.readInt());
				break;
			case 6:
				this.value = new Integer(in.readInt());
				break;
		}
	}

	public boolean evaluate(SceneNode2 bone) {
		boolean animationIsPlaying = true;
		// Any type outside 0 to 6 evaluates to false, and type 2 is true only when randomSigned(1)
		// returns 0.
		switch(this.type) {
			case 0:
				animationIsPlaying = (boolean)this.value;
				break;
			case 1:
				animationIsPlaying = LevelData.getInstance().boolValues[this.index];
				break;
			case 2:
				animationIsPlaying = (FixedMath.randomSigned(1) != 0) ? false : true;
				break;
			case 3: {
				// The Selector value selects the column within the row given by index.
				int i = ((Selector)this.value).evaluate(bone);
				ObjectArray flags = LevelData.getInstance().boolVars.getChunk(this.index);
				animationIsPlaying = (boolean)flags.get(i);
				break;
			}
			case 4:
				animationIsPlaying = LevelData.getInstance().sprites[this.index].getBool((int)this.value);
				break;
			case 5:
				animationIsPlaying = Game.instance.getScriptData().getBool(this.index);
				break;
			case 6:
				animationIsPlaying = bone.getSprite().getBool(this.index);
				break;
			default:
				animationIsPlaying = false;
				break;
		}

		return animationIsPlaying;
	}
}
