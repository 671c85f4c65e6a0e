/*
 * Scans every slot of Game.instance and moves matching nodes into table targetVarId of the level.
 * scope chooses the test: animation type 2, a SpriteFrame whose frameIndex equals typeId, an
 * ImageObject whose imageId equals typeId, or flags2 equal to typeId. The table is cleared first,
 * so afterwards it holds only this run's removals. The script advances whether or not a game
 * exists.
 */
package unnamed;

public class RemoveUnitsAction extends Action
{
    
    public byte scope = 0; // 0 - units with animation type 2, 1 - sprite frames, 2 - image objects, 3 - by flags2
    
    public short typeId = 0;
    
    public byte flag = 0;
    
    public short targetVarId = 0; // table id where to store removed units

    // removes units from game
    @Override
    public void execute(LevelData level, ActorDef instance, ScriptContext ctx)
    {
        Game g = Game.instance;
        
        SceneNode2 n;
        
        if(g != null)
        {
            
            // The table is cleared before the switch, so a scope with no matching case leaves it
            // empty.
            ObjectArray a = level.tableVars.getChunk(targetVarId);
            a.clear();
            switch(scope)
            {
                case 0:
                    // Scope 0 ignores typeId and tests only the animation's type.
                    for(int i = 0; i < g.slots.length; i++)
                    {
                        n = g.slots[i];
                        
                        if(n == null)
                            continue;
                        
                        BodyDef p = n.getAnimation();
                        
                        if(p != null && p.type == 2)
                        {
                            // Removed nodes go into the table and their game slot is set to null;
                            // templateIndex -1 marks that the game no longer holds them.
                            a.add(n);
                            
                            n.templateIndex = -1; // game no longer owns this
                            // Nulling the slot in the same pass is fine because the loop keeps
                            // going by index over the full array.
                            g.slots[i] = null;
                        }
                    }
                                        
                break;
                
                case 1:
            
                    for(int i = 0; i < g.slots.length; i++)
                    {
                        n = g.slots[i];
                        if(n == null)
                            continue;
                        
                        // The type check comes before the cast, so only nodes of type 1 are
                        // treated as SpriteFrame.
                        if(n.getType() == 1 && ((SpriteFrame)n).frameIndex == typeId)
                        {
                            a.add(n);
                            
                            n.templateIndex = -1; // game no longer owns this
                            
                            g.slots[i] = null;
                        }
                    }
                break;
                
                case 2:
                    for(int i = 0; i < g.slots.length; i++)
                    {
                        n = g.slots[i];
                        if(n == null)
                            continue;
                        
                        // The same guard applies here: only type 2 nodes are cast to ImageObject.
                        if(n.getType() == 2 && ((ImageObject)n).imageId == typeId)
                        {
                            a.add(n);
                            
                            n.templateIndex = -1; // game no longer owns this
                            
                            g.slots[i] = null;
                        }                        
                    }
                    
                break;
  
                case 3:

                    for(int i = 0; i < g.slots.length; i++)
                    {
                        n = g.slots[i];

                        if(n == null)
                            continue;


                        // The compared value is flags2 rather than a type, so nodes of any kind
                        // can match.
                        if(n.flags2 == typeId)
                        {
                            a.add(n);

                            n.templateIndex = -1; // game no longer owns this

                            g.slots[i] = null;
                        }                        
                    }
                    
                break;                
            }
        }
        
        // This runs outside the null check, so the action always finishes, even with no game and
        // an untouched table.
        ctx.advance();
    }

    @Override
    public void read(DataReader in)
    {
        // The stream order is scope as a byte, typeId as a short, flag as a byte and targetVarId
        // as a short.
        scope = in.readNextByte();
        
        typeId = in.readShort();
        
        flag = in.readNextByte();
        
        targetVarId = in.readShort();
    }
}
