/*
 * Array-backed LIFO stack of LinkedNode that doubles its array when full; clear only resets the
 * count and leaves old references in the array.
 */
package unnamed;

public class PeStack {
  private LinkedNode[] items;
  private int count;
  private int capacity;

  public PeStack(int capacity) {
    this.items = new LinkedNode[capacity];
    this.count = 0;
    this.capacity = capacity;
  }

  public void clear() {
    this.count = 0;
  }

  public void push(LinkedNode value) {
    // Capacity must be positive, since doubling zero stays zero.
    if (count == capacity) {
      LinkedNode[] oldItems = items;

      this.items = new LinkedNode[this.capacity * 2];
      this.capacity = items.length;
      System.arraycopy(oldItems, 0, items, 0, oldItems.length);
    }
    this.items[count++] = value;
  }

  public LinkedNode pop() {
    assert this.count > 0;
    return this.items[--count];
  }

  public int size() {
    return this.count;
  }
}
