package unnamed;

/**
 * Plays a ring effect at the stored volume, then continues the script.
 */
public class PlayEffectAction extends Command {
    public int effectId;
    public int effectVolume;

    @Override // unnamed.Command
    public void execute(LevelData levelData, ActorDef actorDef, Callback2 callback2) {
        RingService.play(this.effectVolume);
        callback2.next();
    }

    @Override // unnamed.Command
    public void read(DataReader dataReader) {
        // The id is a byte and the volume a short in the stream.
        this.effectId = dataReader.readNextByte();
        this.effectVolume = dataReader.readShort();
    }
}
