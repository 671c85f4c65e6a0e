/*
 * Calls Feedback.vibrate with a duration read as a short, then advances the script. The mode byte
 * is read first and not used.
 */
package unnamed;

public class ValueCallAction extends Action {
    public int duration;
    public byte mode = 0;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext context) {
        Feedback.vibrate(this.duration);
        context.advance();
    }

    @Override
    public void read(DataReader reader) {
        this.mode = reader.readNextByte();
        this.duration = reader.readShort();
    }
}
