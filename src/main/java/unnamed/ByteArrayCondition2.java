/*
 * Script condition that is true while any input code from a byte list read off the stream is held.
 */
package unnamed;

public class ByteArrayCondition2 extends ConditionalAction{
	public byte values[];
	
	public ByteArrayCondition2(){ values = new byte[0];}

	@Override
	public void readCondition(DataReader dataReader) {
		values= dataReader.readByteArray();
		
	}
	//Checks if an input of any of the values contained was made
	@Override
	public boolean evaluate(LevelData levelData, ActorDef actorDef, ScriptContext callback)
	{
		boolean result = false;
		// An empty list skips the loop and yields false, and a single entry is tested directly.
		if(values.length != 1)
		{
			for(int i = 0; i < values.length; i++)
			{
				if(InputState.isHeld(values[i]))
					return true;
			}
		}else
		{
			result = InputState.isHeld(values[0]);
		}
		return result;
	}
	

}
