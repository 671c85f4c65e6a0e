/*
 * Script action that turns music (mode 0), sound effects (mode 1) or both (mode 2) on or off
 * according to flag, leaves audio alone for any other mode, and then always advances the callback;
 * read loads mode, then flag.
 */
package unnamed;

public class ToggleAction2 extends Action {
	public byte mode = (byte) 0;
	public boolean flag = false;

	@Override
	public void execute(LevelData level, ActorDef actor, ScriptContext callback) {
		switch (mode) {
		case 0:
			AudioManager2.setMusicEnabled(flag);
			break;

		case 1:
			AudioManager2.setSfxEnabled(flag);
			break;

		case 2:
			AudioManager2.setMusicEnabled(flag);
			AudioManager2.setSfxEnabled(flag);
			break;
		}

		callback.advance();
	}

	@Override
	public void read(DataReader reader) {
		mode = reader.readNextByte();
		flag = reader.readBoolean();
	}
}
