/*
 * Script action that resolves a dynamic value for the actor's owner and truncates it to a short.
 * It stores the result in one of five targets chosen by type: a counter chunk cell picked by a
 * selector, a sprite's int slot, the game's script data, the owner's sprite, or a level scale
 * variable.
 */
package unnamed;

public class ValueAssignAction extends Action {
	public int index;

	public Object operand;

	public DynamicIntValue value;

	public byte type;

	public ValueAssignAction() {
		type = 0;
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		// The cast keeps the low 16 bits, so a resolved 70000 is stored as 4464.
		short val2 = (short) value.resolve(actor.owner);
		switch (type) {
		case 0: {
			int i = ((Selector) operand).evaluate(actor.owner);
			LevelData.getInstance().counterVars.getChunk(index).set(i, new Short(val2));
			break;
		}
		case 1:
			// For type 1 the index selects the sprite and the operand selects the slot inside it.
			LevelData.getInstance().sprites[index].setInt(((Integer) operand).intValue(), val2);
			break;
		case 2:
			Game.instance.getScriptData().setInt(index, val2);
			break;
		case 3:
			actor.owner.getSprite().setInt(index, val2);
			break;
		case 4:
			LevelData.getInstance().setScale(index, val2);
			break;
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		type = data.readNextByte();
		index = data.readInt();
		// Type 0 reads a selector, types 1 to 3 read an int operand, and type 4 reads none; the
		// dynamic value is always read last.
		switch (type) {
		case 0: {
			operand = new Selector();
			((Selector) operand).readFrom(data);
			break;
		}
		case 1:
			operand = new Integer(data.readInt());
			break;
		case 2:
			operand = new Integer(data.readInt());
			break;
		case 3:
			operand = new Integer(data.readInt());
			break;
		}
		value = new DynamicIntValue();
		value.readFrom(data);
	}
}
