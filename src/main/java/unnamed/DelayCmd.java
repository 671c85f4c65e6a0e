/*
 * Command that hands its delay to the shared RingService scheduler and advances the script in the
 * same call.
 */
package unnamed;

public class DelayCmd extends Action {
    public byte type;
    public short delay;

    @Override
    public void read(DataReader ra1) {
        this.type = ra1.readNextByte();
        this.delay = ra1.readShort();
    }

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        RingService.getInstance().schedule(this.delay);
        ctx.advance();
    }
}
