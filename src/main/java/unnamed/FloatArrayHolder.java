/*
 * Component carrying a public float array that stays null until something assigns it.
 */
package unnamed;

public class FloatArrayHolder
		extends Component
{
	public float[]	values;
}
