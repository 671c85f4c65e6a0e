/*
 * Condition that compares a label, chosen by a bound parameter, with a string that kind fetches
 * from one of five sources. It is true only when both strings are non-null and equal.
 * readCondition reads kind, index, an operand that depends on kind and then the parameter binding,
 * in that order.
 */
package unnamed;

public class StringCondition extends ConditionalAction {

	public ParameterBinding condition;

	public byte kind = 0;
	public int index;
	public Object operand;

	@Override
	public void readCondition(DataReader reader) {
		kind = reader.readNextByte();
		index = reader.readInt();
		// Kind 0 reads a selector and kinds 1 to 3 read an int; kind 4 reads no operand and looks
		// up by index alone.
		switch (kind) {
		case 0:
			operand = new Selector();
			((Selector) operand).readFrom(reader);
			break;

		case 1:
			operand = new Integer(reader.readInt());
			break;

		case 2:
			operand = new Integer(reader.readInt());
			break;

		case 3:
			operand = new Integer(reader.readInt());
			break;
		}

		condition = new ParameterBinding();
		condition.readFrom(reader);
	}

	@Override
	public boolean evaluate(LevelData data, ActorDef owner, ScriptContext callback) {
		boolean flag = false;
		// The binding's result is narrowed to short and used as an index into labels.
		short code = (short) condition.evaluate(owner.owner);
		String name = LevelData.getInstance().labels[code];
		
		System.out.println("+++++++++++++:" + code);
		
		switch (kind) {
		case 0:
			// Kind 0: the operand selector picks an element of the timer chunk at index; that
			// element must be a Short, which is itself a label index.
			int timerId = ((Selector) operand).evaluate(owner.owner);
			short actor = ((Short) LevelData.getInstance().timerVars.getChunk(index)
					.get(timerId)).shortValue();
			String tmp = LevelData.getInstance().labels[actor];
			
			System.out.println(kind + " " + name + " " + tmp);
			
			if (tmp != null && name != null) {
				flag = name.equals(tmp);
			} else {
				flag = false;
			}

			break;

		case 1:
			// Kind 1: the string at the operand's position in the sprite block at slot index.
			tmp = LevelData.getInstance().sprites[index]
					.getString(((Integer) operand).intValue());
			
			System.out.println(kind + " " + name + " " + tmp);
			if (tmp != null && name != null) {
				flag = name.equals(tmp);
			} else {
				flag = false;
			}

			break;

		case 2:
			// Kind 2: the global script string at index.
			tmp = Game.instance.getScriptData().getString(index);

			System.out.println(kind + " " + name + " " + tmp);
			if (tmp != null && name != null) {
				flag = name.equals(tmp);
			} else {
				flag = false;
			}

			break;

		case 3:
			// Kind 3: the owner's own sprite string at index.
			tmp = owner.owner.getSprite().getString(index);

			System.out.println(kind + " " + name + " " + tmp);
			if (tmp != null && name != null) {
				flag = name.equals(tmp);
			} else {
				flag = false;
			}

			break;

		case 4:
			// Kind 4: the scale at index, cast to int, selects a label.
			tmp = LevelData.getInstance().labels[(int) LevelData.getInstance()
					.getScale(index)];
			
			System.out.println(kind + " " + name + " " + tmp);
			if (tmp != null && name != null) {
				flag = name.equals(tmp);
			} else {
				flag = false;
			}

			break;
		}
		
		// Kinds outside 0 to 4 leave flag false.
		return flag;
	}

}
