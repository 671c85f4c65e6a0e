/*
 * Holds a byte array that read replaces with the next array from the reader.
 */
package unnamed;

public class BinaryPayload {

	public byte[] data;

	public void read(DataReader reader) {
		data = reader.readByteArray();
	}

}
