/*
 * Script action that logs its name with volume and delay as an integer pair through EventLogger,
 * then advances the script.
 */
package unnamed;

public class TriggerEvent extends Action {

    public String name;
    public short delay;
    public short volume;
    public byte kind;

    public TriggerEvent() {
        this.kind = 0;
    }

    @Override
    public void execute(LevelData levelData, ActorDef node, ScriptContext callback) {
        // Volume goes first in the logged pair, although delay comes first in the stream.
        EventLogger.getInstance().recordIntPair(this.name, this.volume, this.delay);
        callback.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.kind = dataReader.readNextByte();
        this.name = dataReader.readString();
        this.delay = dataReader.readShort();
        this.volume = dataReader.readShort();
    }

}
