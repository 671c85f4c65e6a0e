/*
 * Growable char accumulator. append and appendString first grow the array through ensureCapacity,
 * then write at length. reset keeps the storage for reuse, and toString copies out only the first
 * length chars.
 */
package unnamed;

public class CharBuffer 
{

	char[] chars;
	int length;

	public CharBuffer append(char ch) 
	{
		ensureCapacity(length + 1);
		chars[length++] = ch;
		return this;
	}

	public CharBuffer appendString(String str)
	{
		int length2 = str.length();
		int newLength = length + length2;
		ensureCapacity(newLength);
		str.getChars(0, length2, chars, length);
		length = newLength;
		return this;
	}

	public void reset() 
	{
		length = 0;
	}

	public void ensureCapacity(int newCapacity) 
	{
		chars = MathUtil.ensureCharCapacity(chars, newCapacity);
	}

	@Override
	public String toString() 
	{
		return new String(chars, 0, length);
	}

}
