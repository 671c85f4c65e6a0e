/*
 * Script action that asks the platform to play a named sound with looping and force flags, then
 * advances; read takes a mode byte, the name, then both flags.
 */
package unnamed;

public class SoundCommand extends Action {

    public String name;
    public byte mode = 0;
    public boolean looping = false;
    public boolean force = false;


    @Override
    public void execute(LevelData state, ActorDef ref, ScriptContext ctx) {

        Platform.get().playSound(name, looping, force);

        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        mode = r.readNextByte();
        name = r.readString();
        looping = r.readBoolean();
        force = r.readBoolean();
    }
}
