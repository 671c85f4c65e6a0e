package unnamed;

public class ShiftedIntAction extends Action
{

    public int value;
    
    public ShiftedIntAction()
    {
        value=0;
    }

    
    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext cb)
    {
        // An actor with no owner node skips the update, but the chain still continues.
        SceneNode2 node= actorDef.getOwner();
        if(node != null)
        {
            // The short goes to the upper 16 bits of the depth (the draw layer); Game puts its insert
            // counter in the lower 16.
            node.setZ(value<<16);
        }
        cb.advance();
    }

   
    @Override
    public void read(DataReader dataReader)
    {
        value= dataReader.readShort();
    }
}
