/*
 * Script action that logs the label at soundId through LogSink and advances. read takes only the
 * flag and soundId, leaving str at its placeholder.
 */
package unnamed;

public class PlayMusicCommand
		extends Action
{
	public short	soundId;
	public byte		flag;
	public String	str;

	public PlayMusicCommand()
	{
		soundId = 0;
		flag = 0;
		str = "<空>";
	}

	public void execute( LevelData level, ActorDef actor, ScriptContext context )
	{
		LogSink.getInstance()
				.log(level.getLabel(soundId));
		context.advance();
	}

	public void read( DataReader reader )
	{
		flag = reader.readNextByte();
		soundId = reader.readShort();
	}
}
