/*
 * Fixed-size pool of ShortHolder objects, each made once by the subclass's create and tagged with
 * its array index. acquire reuses released items first, the most recently released first, then
 * hands out never-used ones, and returns null when none remain. release pushes the item's stored
 * index onto the free stack.
 */
package unnamed;

public abstract class ObjectPool8 {
  public ShortHolder[] items;
  public short[] freeSlots;
  public short nextFresh = 0;
  public short freeCount = 0;
  public int capacity;

  public ObjectPool8(int capacity) {
    this.capacity = capacity;
    this.allocate(this.capacity);
    this.reset();
  }

  public void allocate(int count) {
    this.items = new ShortHolder[count];
    this.freeSlots = new short[count];

    for(short idx = 0; idx < this.capacity; ++idx) {
      this.items[idx] = this.create();
      this.items[idx].setValue(idx);
    }

  }

  public void release(ShortHolder item) {
    this.freeSlots[this.freeCount++] = item.getValue();
  }

  public abstract ShortHolder create();

  public ShortHolder acquire() {
    return this.freeCount > 0?this.items[this.freeSlots[--this.freeCount]]:(this.nextFresh < this.capacity?this.items[this.nextFresh++]:null);
  }

  /**
   * After a reset every item counts as unused again and the free stack is empty; items already
   * handed out are not tracked.
   */
  public void reset() {
    this.nextFresh = 0;
    this.freeCount = 0;
  }
}
