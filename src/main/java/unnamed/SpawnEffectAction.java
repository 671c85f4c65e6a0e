/*
 * Script action that passes an id, a name and a position to Platform3's showMessage and then
 * advances the script.
 */
package unnamed;

public class SpawnEffectAction extends Action
{
   
    public int effectId;
   
    public String effectName;
    
    public int posX;
    
    public int posY;

    @Override
    public void execute(LevelData level, ActorDef instance, ScriptContext ctx)
    {
        Platform3.getInstance().showMessage(effectId, effectName, posX, posY);

        ctx.advance();
    }

    @Override
    public void read(DataReader in)
    {
        // Fields are read as int, string, int and int, in that order.
        effectId = in.readInt();
        
        effectName = in.readString();
        
        posX = in.readInt();
        
        posY = in.readInt();
    }
}
