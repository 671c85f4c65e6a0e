/*
 * Script action that reads an effect id byte and a volume short, asks RingService to play using
 * the volume value, and advances the script.
 */
package unnamed;

public class PlayEffectAction extends Action {
    public int effectId;
    public int effectVolume;

    @Override // unnamed.Action
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        RingService.getInstance().play(this.effectVolume);
        callback2.advance();
    }

    @Override // unnamed.Action
    public void read(DataReader dataReader) {
        this.effectId = dataReader.readNextByte();
        this.effectVolume = dataReader.readShort();
    }
}
