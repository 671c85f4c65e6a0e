/*
 * Abstract base whose static read method consumes one short type code from a DataReader.
 */
package unnamed;

public abstract class ActionFactory
{
	public static ActionFactory read(
			DataReader reader )
	{
		switch (reader.readShort())
		{
		default:
			break;
		}

		ActionFactory ret = null;
		if (ret != null)
		{
			ret.read(reader);
		}
		return null;
	}
}
