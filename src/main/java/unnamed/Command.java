/*
 * Base for serialized commands. The static factory reads a type byte and creates the subclass for
 * codes 0 through 5. That instance then loads the rest of its own fields from the same reader.
 */
package unnamed;

public abstract class Command {
	public abstract void readFrom(DataReader in);

	public abstract void write(ByteWriter data);

	public abstract void load(DataReader data);

	public static Command read(DataReader data) {
		Command obj = null;
		byte type = data.readNextByte();
		switch (type) {
		case 0:
			obj = new FloatPropertyAction();
			break;
		case 1:
			obj = new SetVariableAction3();
			break;
		case 2:
			obj = new IntValueAction();
			break;
		case 3:
			obj = new VariableSlot();
			break;
		case 4:
			obj = new ByteSlotSync();
			break;
		case 5:
			obj = new VariableBinding();
			break;
		}
		// load continues from the reader position just after the type byte.
		obj.load(data);
		return obj;
	}
}
