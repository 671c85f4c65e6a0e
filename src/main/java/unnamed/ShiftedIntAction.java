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
            // A shift by 16 turns the short into 16.16 fixed point, so 3 becomes 196608.
            node.setFixedValue(value<<16);
        }
        cb.advance();
    }

   
    @Override
    public void read(DataReader dataReader)
    {
        value= dataReader.readShort();
    }
}
