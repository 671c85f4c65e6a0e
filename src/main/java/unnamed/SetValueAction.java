/*
 * Script action that sets or changes the owning node's rotation; with no owner it only continues
 * the script.
 */
package unnamed;

public class SetValueAction extends Action {

    public int value;
    public byte mode;

    
    public SetValueAction()
    {
        mode=0;
        value=0;
    }

    
    @Override
    public void execute(LevelData levelData, ActorDef actorDef, ScriptContext cb)
    {
        SceneNode2 node= actorDef.getOwner();
        if(node != null)
        {
            // Modes 0 and 2 use value as a literal, while 1 and 3 treat it as a variable index
            // read through getScale. Modes 0 and 1 set the rotation, 2 and 3 call rotate, and any
            // other mode does nothing.
            switch(mode)
            {
            case 0:
                node.setRotation(value);
                break;
            case 0x1:
                node.setRotation(levelData.getScale(value));
                break;
                
            case 0x2:
                node.rotate((float)value);
                break;
            case 0x3:
                node.rotate(levelData.getScale(value));
                break;
            }
        }
        cb.advance();
    }

   
    @Override
    public void read(DataReader dataReader)
    {
        mode= dataReader.readNextByte();
        value= dataReader.readInt();
    }

}
