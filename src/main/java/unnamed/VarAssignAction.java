/*
 * Script action that evaluates a boolean condition for the actor's owner. It writes the result to
 * a target chosen by type: one level boolean, a range of them, a boolean chunk cell picked by a
 * selector, a sprite slot, the game's script data, or the owner's sprite.
 */
package unnamed;

public class VarAssignAction extends Action {
	public byte type;

	public int index;

	public Object operand;

	public Condition2 expr;

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		boolean val2 = expr.evaluate(actor.owner);
		switch (type) {
		case 0: {
			state.boolValues[index] = val2;
			break;
		}
		case 1: {
			// Type 1 fills from index up to but not including the operand. Index 2 with operand 5
			// sets slots 2, 3 and 4, and an operand not above index sets none.
			int end = ((Integer) operand).intValue();
			for (int i = index; i < end; i++)
				state.boolValues[i] = val2;
			break;
		}
		case 2: {
			int i = ((Selector) operand).evaluate(actor.owner);
			state.boolVars.getChunk(index).set(i, new Boolean(
					val2));
			break;
		}
		case 3:
			// Here index selects the sprite and the operand selects the slot inside it.
			state.sprites[index].setBool(((Integer) operand)
					.intValue(), val2);
			break;
		case 4:
			Game.instance.getScriptData().setBool(index, val2);
			break;
		case 5:
			actor.owner.getSprite().setBool(index, val2);
			break;
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		type = data.readNextByte();
		index = data.readInt();
		// Type 0 reads no operand, and the condition is always read last.
		switch (type) {
		case 1:
			operand = new Integer(data.readInt());
			break;
		case 2: {
			operand = new Selector();
			((Selector) operand).readFrom(data);
			break;
		}
		case 3:
			operand = new Integer(data.readInt());
			break;
		case 4:
			operand = new Integer(data.readInt());
			break;
		case 5:
			operand = new Integer(data.readInt());
			break;
		}
		expr = new Condition2();
		expr.readFrom(data);
	}
}
