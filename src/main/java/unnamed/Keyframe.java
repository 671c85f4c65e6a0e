/*
 * One point of a curve: a time and the value held at that time, of any type.
 */
package unnamed;

public class Keyframe {

    public float time;
    public Object value;
}
