/*
 * Script action that calls recordIncrement on the EventLogger singleton with the read name and
 * index, then advances the script. read consumes a type byte, a string and a short, in that order.
 */
package unnamed;

public class AudioPlayCommand extends Action {
    public byte type = 0;
    public String name;
    public short index;

    public AudioPlayCommand() {
        super();
    }

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback2) {
        EventLogger.getInstance().recordIncrement(this.name, this.index);
        callback2.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.type = dataReader.readNextByte();
        this.name = dataReader.readString();
        this.index = dataReader.readShort();
    }
}
