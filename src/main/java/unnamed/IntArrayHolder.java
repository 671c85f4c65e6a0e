/*
 * Holds an int array by reference; the constructor stores the given array without copying it.
 */
package unnamed;

public class IntArrayHolder
{
	public int[] values;
	
	public IntArrayHolder(final int[] values)
	{
		this.values = values;
	}
}
