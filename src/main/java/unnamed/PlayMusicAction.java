/*
 * Script action that, when music is enabled, looks up a sound by id, sets its volume and looping,
 * and plays it at the read speed. It always advances the script, whether or not music is enabled.
 */
package unnamed;

public class PlayMusicAction extends Action {
	public int musicId;

	public short speed;

	public String name = "";

	public boolean loop = false;

	public int volumePercent = 100;

	public PlayMusicAction() {
	}

	@Override
	public void execute(LevelData state, ActorDef actor, ScriptContext cb) {
		System.out.println("Migu play music :" + speed + " " + musicId);
		if (AudioManager2.musicEnabled) {
			Parameters sfx = state.getSound(musicId);
			// Percent maps to a 0-to-1 volume: 100 gives 1.0 and 50 gives 0.5.
			sfx.setVolume(volumePercent / 100.0f);
			sfx.setLooping(loop);
			sfx.play(speed);
		}
		cb.advance();
	}

	@Override
	public void read(DataReader data) {
		// Stream order is id, loop flag, volume percent, then speed; name is not read from the
		// stream.
		musicId = data.readShort();
		loop = data.readBoolean();
		volumePercent = data.readShort();
		speed = data.readShort();
	}
}
