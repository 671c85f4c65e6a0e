/*
 * Script action that flushes the render backend, then advances the script callback; read consumes
 * one byte into count.
 */
package unnamed;

public class ClearAction extends Action
{
    public int count;

    public ClearAction()
    {
    }

    @Override
    public void execute(LevelData level, ActorDef node, ScriptContext callback)
    {
    	RenderBackend.getInstance().flush();
        callback.advance();
    }

    @Override
    public void read(DataReader in)
    {
        count = in.readNextByte();
    }

}
