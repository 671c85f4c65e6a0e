/*
 * Script action that resolves a phone number label, prints it to standard output, hands it to
 * Dialer.dial and then advances the script.
 */
package unnamed;

public class CallPhoneCommand
		extends Action
{
	public short	numberIndex;
	public byte		flag;

	public CallPhoneCommand()
	{
		flag = 0;
	}

	public void execute( LevelData level, ActorDef actor, ScriptContext context )
	{
		String number = level
				.getLabel(numberIndex);
		System.out.println("call phone:"
				+ number);
		Dialer.dial(number);
		context.advance();
	}

	public void read( DataReader reader )
	{
		// The flag byte comes before the number index, matching the stream layout.
		flag = reader.readNextByte();
		numberIndex = reader.readShort();
	}
}
