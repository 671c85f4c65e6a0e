/*
 * Accessor pair for a single short value that implementations store and replace.
 */
package unnamed;

public interface ShortHolder
{
	short getValue();

	void setValue( short value );
}
