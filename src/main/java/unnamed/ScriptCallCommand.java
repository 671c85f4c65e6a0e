/*
 * Script action that calls EventTracker2.trackCount with soundName, volume and loops, then
 * advances the script. read takes a type byte and a string, then loops before volume, so the
 * stream order differs from the call's argument order.
 */
package unnamed;

public class ScriptCallCommand extends Action {
    public String soundName;
    public short loops;
    public short volume;
    public byte type;

    public ScriptCallCommand() {
        super();
        this.type = 0;
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        EventTracker2.getInstance().trackCount(this.soundName, this.volume, this.loops);
        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.type = dataReader.readNextByte();
        this.soundName = dataReader.readString();
        this.loops = dataReader.readShort();
        this.volume = dataReader.readShort();
    }
}
