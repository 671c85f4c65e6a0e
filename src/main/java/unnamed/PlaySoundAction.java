package unnamed;

/**
 * Plays a level sound only when music is enabled. The script always advances either way.
 */
public class PlaySoundAction extends Action {
    public int soundId;
    public String soundName = "";
    public boolean loop = false;
    public int volume = 100;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        if (AudioManager2.musicEnabled) {
            Parameters sound = levelData.getSound(this.soundId);
            // volume is stored as a percentage, so 100 becomes 1.0.
            sound.setVolume(this.volume / 100.0f);
            sound.setLooping(this.loop);
            sound.resume();
        }
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.soundId = dataReader.readShort();
        this.loop = dataReader.readBoolean();
        this.volume = dataReader.readShort();
    }
}
