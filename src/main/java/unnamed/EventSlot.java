/*
 * Record of one event between two bodies, holding a kind code and a payload; it starts inactive
 * and empty.
 */
package unnamed;

public class EventSlot
{
    public byte kind;

    public Object payload;

    public Body first;

    public Body second;

    public boolean active;

    public EventSlot()
    {
        active=false;
        payload=null;
        first=null;
        second=null;
        kind=0;
    }
}
