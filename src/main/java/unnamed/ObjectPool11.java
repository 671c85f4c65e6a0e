package unnamed;

/**
 * Fixed stack of preallocated Vec2s. Acquire and release work LIFO from top, and neither checks
 * bounds.
 */
public class ObjectPool11 {
  private final int capacity;    // Maximum size of the pool
  private final Vec2[] items;           // Storage for the objects in the pool
  private int top;               // Index to the top of the stack
  private final Vec2[] scratch;      // Scratch storage for data pulled from stack
  
  /**
   * Create an object pool 
   * 
   * @param capacity The maximum number of objects to store in the pool
   * @param size The maximum number of objects that can be requested at once
   */
  public ObjectPool11(int capacity, int size) {
    this.capacity = capacity;
    this.items = new Vec2[capacity]; 
    // Create the storage
    for (int i = 0; i < capacity; i++) this.items[i] = new Vec2();
    this.top = 0;
    this.scratch = new Vec2[size]; 
  }
  
  /**
   * Get an object from the pool 
   * 
   * @return obj The object from the pool
   */
  public final Vec2 acquire() {
    // This method assumes that there are enough items in the pool...
    // It is the responsibility of the client calling this method to not pull out more items than there's room for in the pool
    return this.items[this.top++];
  }
  
  /**
   * Release the objects back to the pool 
   * 
   * @param count The number of objects to release (at the end of the stack)
   */
  public final void release(int count) {
    // Hands back only the most recent count acquisitions. The objects keep their old values, so
    // callers reset them on reuse.
    this.top -= count;
  }
    
}
