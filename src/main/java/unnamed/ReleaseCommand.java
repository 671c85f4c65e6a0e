/*
 * Script action that passes slot to Feedback.setLevel and advances. read takes a flag byte, then a
 * short widened into slot.
 */
package unnamed;

public class ReleaseCommand extends Action {
	public int		slot;
	public byte		flag;

	public ReleaseCommand() {
		flag = 0;
	}

	public void execute( LevelData level, ActorDef actor,
			ScriptContext context ) {
		Feedback
				.setLevel(slot);
		context.advance();
	}

	public void read( DataReader reader ) {
		flag = reader.readNextByte();
		slot = reader.readShort();
	}
}
