/*
 * Checks whether the owner node of the acting instance is linked to a set of targets. Mode 0
 * resolves target ids through getAnimation, and mode 1 resolves them through takeImage. The
 * resolved list is built on the first evaluation and reused after that, so targetIds must already
 * be read. Any other mode evaluates to false.
 */
package unnamed;

import java.util.Vector;

public class TriggerCondition extends ConditionalAction
{
    public short[] targetIds; // array of target ids

    public Vector targets;
    
    public byte mode = 0; // mode of check
    
    public byte subMode = -1;
    
    public byte requirement = 0;
    
    @Override
    public void readCondition(DataReader in)
    {
        mode = in.readNextByte();
        
        // a negative first byte is a sub mode, the mode follows
        if(mode < 0)
        {
            // Bytes -1 then 0 give subMode -1 and mode 0. A first byte of 0 gives mode 0 with
            // subMode 0.
            subMode = mode;
            mode = in.readNextByte();
        }
        else
            subMode = 0;
        
        switch(mode)
        {
            case 0:
            case 1:
                
                targetIds = in.readShortArray();

                
                // The requirement byte is read only when the prefix byte was exactly -1. In every
                // case subMode ends up as -1.
                switch(subMode)
                {
                    case -1:
                        requirement = in.readNextByte();
                        subMode = -1;
                    break;
                    
                    default:
                        subMode = -1;
                    break;
                }
            break;
            
            default:
                // Modes other than 0 and 1 read nothing more from the stream.
                subMode = -1;
            break;
        }
    }  

    @Override
    public boolean evaluate(LevelData level, ActorDef instance, ScriptContext ctx)
    {        
        boolean res = false;
        
        switch(mode)
        {
            case 0:
                // build target refs if not initialized
                if(targets == null)
                {
                    // The lookups happen once, so later changes in the level data are not
                    // reflected in targets.
                    targets = new Vector();
                                
                    for(short i = 0; i < targetIds.length; i++)
                        targets.addElement(LevelData.getInstance().getAnimation(targetIds[i]));
                }
                
                SceneNode2 node = instance.getOwner();
                
                // A missing owner or an empty target list leaves the result false.
                if(node == null || targets.size() == 0)
                    break;
                
                res = node.hasLinkOfTypeOne(targets, requirement);
            break;
        
            case 1:
                // build target refs if not initialized
                if(targets == null)
                {
                    targets = new Vector();
                    for(int i = 0; i < targetIds.length; i++)
                        targets.addElement(LevelData.getInstance().takeImage(targetIds[i]));
                }
            
                node = instance.getOwner();
                
                if(node == null || targets.size() == 0)
                    break;
                
                res = node.hasLinkOfTypeTwo(targets, requirement);
            break;
        }
        
    
        return res;
    }
}
