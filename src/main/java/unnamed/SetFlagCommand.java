/*
 * Script action whose effect on a LevelData flag depends on InputState.state.
 */
package unnamed;

public class SetFlagCommand extends Action
{

    public short flagIndex;

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        // State 1 sets the flag, state 2 clears it, and any other state leaves it unchanged; the
        // script advances either way.
        switch (InputState.state)
        {
        case 1:
            LevelData.getInstance().boolValues[flagIndex] = true;
            break;
        case 2:
            LevelData.getInstance().boolValues[flagIndex] = false;
        }
        callback.advance();

    }

    @Override
    public void read(DataReader reader)
    {
        flagIndex = reader.readShort();
    }

}
