/*
 * Script condition that reads one mode byte and, when evaluated, reports an audio-system flag: the
 * playing state for mode 1 and the enabled state for any other mode.
 */
package unnamed;

public class BranchAction extends ConditionalAction
{

    public BranchAction()
    {
        mode = 0;
    }

    @Override
    public void readCondition(DataReader reader)
    {
        mode = reader.readNextByte();
    }

    @Override
    public boolean evaluate(LevelData world, ActorDef actor, ScriptContext context)
    {
        boolean flag;
        if(mode == 1)
            flag = AudioSystem.getInstance().isPlaying();
        else
            flag = AudioSystem.getInstance().isEnabled();
        return flag;
    }

    public byte mode;
}
