/*
 * Reads a short count, then that many modifiers from the stream, and appends each to items in
 * order.
 */
package unnamed;

import java.util.Vector;

public class ItemList {
	public Vector items = new Vector();

	public void readItems(DataReader reader) {
		short len = reader.readShort();
		for (int i = 0; i < len; i++) {
			Modifier item = Modifier.read(reader);
			items.add(item);
		}
	}

}
