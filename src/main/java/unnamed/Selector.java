/*
 * Integer expression read from a stream. readFrom takes a kind byte, an int operand and, depending
 * on the kind, a second operand; evaluate computes an int and uses the given scene node only for
 * kind 6. Kinds 3 and 8 hold a nested Selector, so expressions chain and are read and evaluated
 * recursively.
 */
package unnamed;

public class Selector implements Deserializable {
	public int operand;
	public Object operandValue;

	public int kind = 0;

	public Selector() {

	}

	public int evaluate(SceneNode2 sprite) {

		Integer val;
		// Kind 0 returns the operand itself and kind 1 a level value. Kinds 2 and 7 call
		// FixedMath.randomOffset, and kind 7 first resolves both operands as level values. Kinds 3
		// and 8 use the nested result as an index, into intVars chunk operand or into
		// sprites[operand]. Unknown kinds give 0.
		switch (kind) {
            case 0:
                val = operand;
                break;
            case 1:
                val = (int)(LevelData.getInstance().getScale(operand));
                break;
            case 2:
                val = FixedMath.randomOffset(operand, (Integer)operandValue);
                break;
            case 3:
                int vv = (Integer)((Selector)operandValue).evaluate(sprite);
                val = (Integer)LevelData.getInstance().intVars.getChunk(operand).get(vv);
                break;
            case 4:
                val = LevelData.getInstance().sprites[operand].getInt(((Integer)operandValue));
                break;
            case 5:
                val = Game.instance.getScriptData().getInt(operand);
                break;
            case 6:
                val = sprite.getSprite().getInt(operand);
                break;
            case 7:
                int vmin = (int)(LevelData.getInstance().getScale(operand));
                val = FixedMath.randomOffset(vmin, (int)(LevelData.getInstance().getScale(((int)((Integer)operandValue)))));
                break;
            case 8:
                int spriteId = (Integer)((Selector)operandValue).evaluate(sprite);
                val = LevelData.getInstance().sprites[operand].getInt(spriteId);
                break;
            default:
                val = 0;
                break;
		}

		return val.intValue();
	}

	@Override
	public void readFrom(DataReader reader) {
		kind = reader.readNextByte();
		operand = reader.readInt();
		// Kinds 2 and 4 to 7 read an int as the second operand, and kinds 3 and 8 read a nested
		// Selector; other kinds read nothing further.
		switch (kind) {
		case 2:
		case 7:
			operandValue = new Integer(reader.readInt());
			break;

		case 3:
			operandValue = new Selector();
			((Selector)(Selector)operandValue).readFrom(reader);
			break;

		case 4:
			operandValue = new Integer(reader.readInt());
			break;
		case 5:
			operandValue = new Integer(reader.readInt());
			break;
		case 6:
			operandValue = new Integer(reader.readInt());
			break;
		case 8:
			operandValue = new Selector();
			((Selector)(Selector)operandValue).readFrom(reader);
			break;
		}
	}
}
