/*
 * Script action that calls clear on the shared RingService and then advances the script at once;
 * read stores its single byte in eventType.
 */
package unnamed;

public class ClearEventAction extends Action {
    public int eventType = 0;

    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext callback) {
        RingService.getInstance().clear();
        callback.advance();
    }

    @Override
    public void read(DataReader dataReader) {
        this.eventType = dataReader.readNextByte();
    }
}
