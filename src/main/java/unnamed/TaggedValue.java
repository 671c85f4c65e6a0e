/*
 * Pairs a value with a type code that asString uses to pick the conversion.
 */
package unnamed;

public class TaggedValue
{
	Object value;
	byte type;
	
	public TaggedValue(byte type, Object value)
	{
		this.type = type;
		this.value = value;
	}
	
	public String asString()
	{
		String result = null;
		// Codes 1 to 3 expect an Integer, 4 and 5 a Double, and 6 a String; any other code returns
		// null.
		switch (type)
		{
			case 1:
			case 2:
			case 3: // integer
				result = String.valueOf(((Integer) value).intValue());
				break;
			case 4:
			case 5: // double
				result = String.valueOf(((Double) value).doubleValue());
				break;
			case 6: // string
				result = (String) value;
				break;
		}
		return result;
	}

}
