/*
 * Pairs a float value with a one-byte kind tag.
 */
package unnamed;

public class TaggedValue2 {
	public byte kind;
	public float value;
}
