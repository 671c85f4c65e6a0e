/*
 * Persists flags, version and a byte payload as record 0 of a RecordStore named by key. load reads
 * them back in the order save writes them, so key must be set before either call.
 */
package unnamed;

public class SavedRecord {
	public byte[] data;
	public String key;
	public int version;
	public int flags;

	public SavedRecord() {
	}

	public SavedRecord(String key) {
		this.setKey(key);
	}

	public void save() {

		RecordStore recordStore = RecordStore.openNamed(this.key);

		ByteWriter w = new ByteWriter();
		w.writeByte(this.flags);
		w.writeIntValue(this.version);
		w.writeRawBytes(this.data);

		recordStore.writeData(0, w.toByteArray());

		return;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean load() {
		boolean success = false;

		RecordStore recordStore = RecordStore.openNamed(this.key);

		// A missing record returns false and leaves the fields as they were.
		byte[] record = recordStore.readBytes(0);

		if (record != null) {
			DataReader r = new DataReader(record);
			this.flags = r.readNextByte();
			this.version = r.readInt();
			this.data = r.readByteArray();
			success = true;
		}

		return success;
	}
}
