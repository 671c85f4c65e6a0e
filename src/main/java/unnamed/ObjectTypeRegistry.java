/*
 * Lazily created shared table of RegistryEntry objects; readEntries must fill it before dispatch
 * or serialize is called. dispatch picks the entry from a type id minus 100, so id 105 reads into
 * entries[5]; serialize writes the listed entries, in the given order, into one byte array.
 */
package unnamed;

public class ObjectTypeRegistry
{
    static ObjectTypeRegistry instance;
	public RegistryEntry[] entries;
	
	public static ObjectTypeRegistry getInstance() {
		if (instance == null) {
			instance = new ObjectTypeRegistry();
		}
		return instance;
	}
	
	public void dispatch(DataReader reader) {
		short typeId = reader.readShort();
		entries[typeId - 100].read(reader);
	}
	
	public byte[] serialize(short[] indices) {
		ByteWriter writer = new ByteWriter();
		for (int i = 0; i < indices.length; i++) {
			entries[indices[i]].write(writer);
		}
		return writer.toByteArray();
	}
	
	public void readEntries(DataReader reader) {
		entries = new RegistryEntry[reader.readShort()];
		
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new RegistryEntry((short)i);
			entries[i].readDefinition(reader);
		}
	}
}
