/*
 * Reusable snapshot with two preallocated PhysicsState slots, two vectors, a mode, and a count of
 * slots in use.
 */
package unnamed;

public class StateSnapshot
{
    public byte mode;
    public final PhysicsState[] slots;
    public final Vec2 first;
    public final Vec2 second;
    public int count;

    public StateSnapshot()
    {
        this.slots = new PhysicsState[2];
        for (int i = 0; i < 2; ++i)
        {
            this.slots[i] = new PhysicsState();
        }
        this.first = new Vec2();
        this.second = new Vec2();
        this.count = 0;
    }

    public void copyFrom(StateSnapshot another)
    {
        // Only the first another.count slots are copied in place, so count must not exceed 2.
        // Slots beyond it keep their old contents.
        for (int i = 0; i < another.count; ++i)
        {
            this.slots[i].copyFrom(another.slots[i]);
        }
        this.mode = another.mode;
        this.first.set(another.first);
        this.second.set(another.second);
        this.count = another.count;
    }
}
