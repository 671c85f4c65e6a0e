package unnamed;

/**
 * One record of ObjectTypeRegistry: a list of level variable attributes, read from the level
 * stream, whose values are exchanged with the server as type id + 100 followed by the values.
 */
public class RegistryEntry
{
	public short id;
	public Command[] attributes;

	public RegistryEntry(short id) {
		this.id = id;
	}

	/**
	 * A short count, then that many attributes, each a type byte and its variable index.
	 */
	public void readDefinition(DataReader reader) {
		attributes = new Command[reader.readShort()];
		for (int i = 0; i < attributes.length; i++) {
			attributes[i] = Command.read(reader);
		}
	}

	/**
	 * Call only after readDefinition: each attribute reads its value in definition order, and the
	 * same order is used by write.
	 */
	public void read(DataReader reader) {
		for (int i = 0; i < attributes.length; i++) {
			attributes[i].readFrom(reader);
		}
	}

	public void write(ByteWriter writer) {
		// The id is offset by 100 on the wire and written as a short.
		writer.writeShort(id + 100);
		for (int i = 0; i < attributes.length; i++) {
			attributes[i].write(writer);
		}
	}
}
