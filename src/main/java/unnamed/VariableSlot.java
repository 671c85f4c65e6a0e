/*
 * Attribute whose short value indexes a shared boolean variable. Reading stores the stream's
 * boolean into that slot, and writing emits the slot's value.
 */
package unnamed;

public class VariableSlot extends ShortAttribute
{
	public VariableSlot()
	{
	}

	@Override
	public void readFrom(DataReader in)
	{
		LevelData.getInstance().boolValues[super.value] = in.readBoolean();
	}


	@Override
	public void write(ByteWriter out)
	{
		out.writeBoolean(LevelData.getInstance().boolValues[super.value]);
	}
}
