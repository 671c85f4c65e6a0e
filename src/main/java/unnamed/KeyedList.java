/*
 * Ordered list of NamedFlags with a label index that rejects duplicates.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class KeyedList extends NamedFlags {
	public Vector items = new Vector();
	public Hashtable index2 = new Hashtable();

	public KeyedList() {
	}

	public void add(NamedFlags obj) {
		// Null objects and repeated labels are ignored, so the first object with a given label
		// wins. A null label makes Hashtable throw NullPointerException.
		if ((obj != null) && !index2.containsKey(obj.getLabel())) {
			items.addElement(obj);
			index2.put(obj.getLabel(), obj);
		}
	}

	public int size() {
		return items.size();
	}

	public NamedFlags get(int idx) {
		return (NamedFlags) items.elementAt(idx);
	}
}
