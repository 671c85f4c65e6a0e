package unnamed;

public class ClearAction extends Action
{
    public int count;

    public ClearAction()
    {
    }

    @Override
    public void execute(LevelData level, ActorDef node, Callback2 callback)
    {
    	RenderBackend.getInstance().flush();
        callback.next();
    }

    @Override
    public void read(DataReader in)
    {
        // The byte is read to keep the stream aligned even though execute does not use it.
        count = in.readNextByte();
    }

}
