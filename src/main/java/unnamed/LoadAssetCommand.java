/*
 * Script action that resolves four label indexes through the level, passes them with flags to
 * Analytics.report and advances the script.
 */
package unnamed;

public class LoadAssetCommand
		extends Action
{
	public short	keyIndex;
	public short	valueIndex;
	public short	extraIndex1;
	public short	extraIndex2;
	public short	flags;
	public byte		type;

	public LoadAssetCommand()
	{
		type = 0;
	}

	public void execute( LevelData level, ActorDef actor, ScriptContext context )
	{
		Analytics
				.getInstance()
				.report(level.getLabel(keyIndex),
						level.getLabel(valueIndex),
						level.getLabel(extraIndex1),
						level.getLabel(extraIndex2),
						flags);

		context.advance();
	}

	public void read( DataReader reader )
	{
		// The stream holds the type byte, then the four label indexes, then flags, each of these a
		// short.
		type = reader.readNextByte();
		keyIndex = reader.readShort();
		valueIndex = reader.readShort();
		extraIndex1 = reader.readShort();
		extraIndex2 = reader.readShort();
		flags = reader.readShort();
	}
}
