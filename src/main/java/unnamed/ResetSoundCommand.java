/*
 * Script action with no stream data that resumes AudioManager2 and advances the script.
 */
package unnamed;

public class ResetSoundCommand extends Action
{

    @Override
    public void execute(LevelData ld, ActorDef spriteRef, ScriptContext callback)
    {
        AudioManager2.getInstance().resume();
        callback.advance();
    }

    @Override
    public void read(DataReader reader)
    {
    }

}
