/*
 * Script action that does one integer assignment or arithmetic step on a chosen store. The kind
 * byte picks the store: a scale register, a range of scale registers, an element of an intVars
 * chunk, a sprite parameter block, the global script data or the owner's own sprite block. The
 * operator byte picks the operation: 0 assigns, 1 adds, 2 subtracts, 3 multiplies, 4 divides and 5
 * takes the remainder. read fills the fields from the level data, and execute applies them and
 * then always advances the script.
 */
package unnamed;

public class ArithmeticOp extends Action {

	/**
	 * Store selector, 0 to 6; any other value makes execute change nothing but still advance.
	 */
	public byte kind;

	/**
	 * Meaning depends on kind: a scale register, the first register of a range, an intVars chunk,
	 * a sprite slot, or a global or local parameter index.
	 */
	public int register;

	/**
	 * Null for kind 0, an Integer for kinds 1, 3, 4 and 5, and a Selector for kinds 2 and 6;
	 * execute casts it to the type its kind expects.
	 */
	public Object operand;

	/**
	 * 0 to 5 as listed above; any other value leaves the target unchanged.
	 */
	public byte operator;

	public Selector value;
	
	public ArithmeticOp ()
	{
		// Gives value a Selector before read replaces it with the one it reads.
		value = new Selector();
	}
	
	@Override
	public void execute (LevelData data, ActorDef owner, ScriptContext callback) {
		// The right-hand value is evaluated once, before any index selector, against the owner's
		// owner; a zero value makes operators 4 and 5 throw ArithmeticException.
		int tmpValue = value.evaluate(owner.owner);
		switch (kind)
		{
			// scale
			case 0:
			switch (operator)
			{
				case 0:
					data.setScale(register, tmpValue);
					break;
				case 1:
					data.setScale(register, data.getScale(register) + tmpValue);
					break;
				case 2:
					data.setScale(register, data.getScale(register) - tmpValue);
					break;
				case 3:
					data.setScale(register, data.getScale(register) * tmpValue);
					break;
				case 4:
					data.setScale(register, data.getScale(register) / tmpValue);
					break;
				case 5:
					data.setScale(register, data.getScale(register) % tmpValue);
					break;
			}
			break;
			// GlobalRange
			case 1:
			{
				// The range runs from register up to boundary, not including boundary; e.g.
				// register 2, boundary 5, operator 1 and value 3 add 3 to registers 2, 3 and 4,
				// and a boundary not above register changes nothing.
				int boundary = ((Integer)operand).intValue();
				switch (operator)
				{
					case 0:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, tmpValue);
						}
						break;
					case 1:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, data.getScale(i) + tmpValue);
						}
						break;
					case 2:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, data.getScale(i) - tmpValue);
						}
						break;
					case 3:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, data.getScale(i) * tmpValue);
						}
						break;
					case 4:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, data.getScale(i) / tmpValue);
						}
						break;
					case 5:
						for (int i = register; i < boundary; ++i)
						{
							data.setScale(i, data.getScale(i) % tmpValue);
						}
						break;
				}
			}
			break;
			// XArray
			case 2:
			{
				// The index comes from the operand selector and is evaluated after value.
				int index = ((Selector)operand).evaluate(owner.owner);
				// Elements must be Integer objects; operators 1 to 5 read the old element first
				// and unbox it.
				ObjectArray array = data.intVars.getChunk(register);
				switch (operator)
				{
					case 0:
						array.set(index, new Integer(tmpValue));
						break;
					case 1:
						array.set(index, new Integer(((Integer)array.get(index)).intValue() + tmpValue));
						break;
					case 2:
						array.set(index, new Integer(((Integer)array.get(index)).intValue() - tmpValue));
						break;
					case 3:
						array.set(index, new Integer(((Integer)array.get(index)).intValue() * tmpValue));
						break;
					case 4:
						array.set(index, new Integer(((Integer)array.get(index)).intValue() / tmpValue));
						break;
					case 5:
						array.set(index, new Integer(((Integer)array.get(index)).intValue() % tmpValue));
						break;
				}
			}
			break;
			// XSprite
			case 3:
			{
				// The operand Integer is the parameter index inside the sprite block at slot
				// register.
				ParameterBlock sprite = data.sprites[register];
				switch (operator)
				{
					case 0:
						sprite.setInt(((Integer)operand).intValue(), tmpValue);
						break;
					case 1:
						sprite.setInt(((Integer)operand).intValue(), sprite.getInt(((Integer)operand).intValue()) + tmpValue);
						break;
					case 2:
						sprite.setInt(((Integer)operand).intValue(), sprite.getInt(((Integer)operand).intValue()) - tmpValue);
						break;
					case 3:
						sprite.setInt(((Integer)operand).intValue(), sprite.getInt(((Integer)operand).intValue()) * tmpValue);
						break;
					case 4:
						sprite.setInt(((Integer)operand).intValue(), sprite.getInt(((Integer)operand).intValue()) / tmpValue);
						break;
					case 5:
						sprite.setInt(((Integer)operand).intValue(), sprite.getInt(((Integer)operand).intValue()) % tmpValue);
						break;
				}
			}
			break;
			// global
			case 4:
			{
				// The shared script data returned by Game.instance, so the change is seen by every
				// actor.
				ParameterBlock globals = Game.instance.getScriptData();
				switch (operator)
				{
					case 0:
						globals.setInt(register, tmpValue);
						break;
					case 1:
						globals.setInt(register, tmpValue + globals.getInt(register));
						break;
					case 2:
						globals.setInt(register, globals.getInt(register) - tmpValue);
						break;
					case 3:
						globals.setInt(register, tmpValue * globals.getInt(register));
						break;
					case 4:
						globals.setInt(register, globals.getInt(register) / tmpValue);
						break;
					case 5:
						globals.setInt(register, globals.getInt(register) % tmpValue);
						break;
				}
			}
			break;
			// local
			case 5:
			{
				// The sprite block of the owner's owner, so the change affects only that actor.
				ParameterBlock locals = owner.owner.getSprite();
				switch (operator)
				{
					case 0:
						locals.setInt(register, tmpValue);
						break;
					case 1:
						locals.setInt(register, tmpValue + locals.getInt(register));
						break;
					case 2:
						locals.setInt(register, locals.getInt(register) - tmpValue);
						break;
					case 3:
						locals.setInt(register, tmpValue * locals.getInt(register));
						break;
					case 4:
						locals.setInt(register, locals.getInt(register) / tmpValue);
						break;
					case 5:
						locals.setInt(register, locals.getInt(register) % tmpValue);
						break;
				}
			}
			break;
			// XSprite, computed index
			case 6:
			{
				// Same as kind 3 except that the parameter index comes from a selector evaluated
				// on each run.
				int index = ((Selector)operand).evaluate(owner.owner);
				ParameterBlock sprite = data.sprites[register];
				switch (operator)
				{
					case 0:
						sprite.setInt(index, tmpValue);
						break;
					case 1:
						sprite.setInt(index, tmpValue + sprite.getInt(index));
						break;
					case 2:
						sprite.setInt(index, sprite.getInt(index) - tmpValue);
						break;
					case 3:
						sprite.setInt(index, tmpValue * sprite.getInt(index));
						break;
					case 4:
						sprite.setInt(index, sprite.getInt(index) / tmpValue);
						break;
					case 5:
						sprite.setInt(index, sprite.getInt(index) % tmpValue);
						break;
				}
			}
			break;
		}
		callback.advance();
	}

	@Override
	public void read (DataReader reader) {
		// Wire order: kind byte, register int, operand as the kind requires, operator byte, then
		// the value selector.
		kind = reader.readNextByte();
		register = reader.readInt();
		// Kind 0 reads no operand; kinds 1, 3, 4 and 5 read an int, and kinds 2 and 6 read a
		// selector.
		switch (kind)
		{
			case 1:
				operand = new Integer(reader.readInt());
				break;
			case 2:
				operand = new Selector();
				((Selector)operand).readFrom(reader);
				break;
			case 3:
				operand = new Integer(reader.readInt());
				break;
			case 4:
				operand = new Integer(reader.readInt());
				break;
			case 5:
				operand = new Integer(reader.readInt());
				break;
			case 6:
				operand = new Selector();
				((Selector)operand).readFrom(reader);
				break;
		}
		operator = reader.readNextByte();
		value = new Selector();
		value.readFrom(reader);
	}

}
