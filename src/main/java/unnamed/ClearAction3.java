/*
 * Script action that reads and stores one byte; when executed it clears the ring service, then
 * advances the callback so the script continues.
 */
package unnamed;

public class ClearAction3 extends Action {

    public byte value;

    /**
     * Read value: byte.
     */
    @Override
    public void read(DataReader reader) {
        this.value = reader.readNextByte();
    }

    @Override
    public void execute(LevelData level, ActorDef context, ScriptContext callback) {
        RingService.getInstance().clear();
        callback.advance();
    }
}
