package unnamed;

public class PlaySoundAction2 extends Action
{
	public int soundId;
	public String label;
	
	public PlaySoundAction2()
	{
		this.label = "";
	}
	
	@Override
	public void execute(final LevelData val, final ActorDef owner, final ScriptContext finished)
	{
		// Sound plays only while sound effects are enabled. An id of -1 is logged instead of played, and
		// the chain advances either way.
		if (AudioManager2.sfxEnabled)
		{
			if (this.soundId != -1)
			{
				val.getMusic(this.soundId).start();
			}
			else
			{
				Logger2.log("can't play Sound:" + this.soundId + " in graph:" + owner.getOwner().getLabel());
			}
		}
		finished.advance();
	}
	
	@Override
	public void read(final DataReader stream)
	{
		// Read as a short, so -1 in the stream stays -1.
		this.soundId = stream.readShort();
	}
}
