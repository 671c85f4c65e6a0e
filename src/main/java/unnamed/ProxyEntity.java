/*
 * Stands in for one sprite from LevelData.triggers. The sprite is picked by entityIndex, or by the
 * current value of variable indexVarId when that id is nonzero. draw copies the sprite's right and
 * bottom extents, shifts by the alignment flags and then draws the sprite. setTime, loadContent
 * and stop forward to the same sprite, and drawNode draws it directly when drawCustom is set.
 */
package unnamed;

public class ProxyEntity extends AnimatedBounds
{
    public int entityIndex = 0;
    
    public int indexVarId = 0;
    
    public byte flags = 0; // alignment flags
    
    public boolean drawCustom = false;
    
    @Override
    public int getType()
    {
        return 29;
    }    
    
    
    @Override
    public void readFrom(DataReader dr)
    {
        super.readFrom(dr);
        
        entityIndex = dr.readInt();
        
        indexVarId = dr.readInt();
        
        flags = dr.readNextByte();
        
        drawCustom = dr.readBoolean();
    }
    
    @Override
    public void draw(Renderer r)
    {
        int x = 0, y = 0;
        
        
        // Reading the variable on every draw lets a change to it switch the shown sprite at once.
        if(indexVarId != 0)
            entityIndex = (int)LevelData.getInstance().getScale(indexVarId);
        
        
        ShakingSprite t = LevelData.getInstance().triggers[entityIndex];
        
        // The extents are copied first so that the alignment below uses the sprite's own size.
        right = t.right;
        bottom = t.bottom;
        
        if(flags != 0)
        {
            // With right 30 and bottom 40, bit 0x20 gives y = -40 and bit 1 gives x = -15. If bits
            // 8 and 1 are both set, x becomes -30 - 15 = -45.
            if((flags & 0x20) != 0)
                y -= this.bottom;

            if(!((flags & 8) == 0))
                x -= this.right;

            if(!((flags & 1) == 0))
                x -= this.right / 2;

            if(!((flags & 2) == 0))
                y -= this.bottom / 2;            
        }

        
        // The offset is applied before the sprite draws, so the sprite appears already shifted.
        r.translate2D(x, y);
        
        t.drawNode(r);
    }
 
    // proxy entity returns null
    @Override
    public SceneNode2 copy()
    {
        return null;
    }
    
    @Override
    public void setTime(int time)
    {
        super.setTime(time);
        
        // pass the same time on to the entity
        LevelData.getInstance().triggers[entityIndex].setTime(time);
    }
    
    @Override
    public void loadContent()
    {
        // read index here so run will always cause updated value of entityIndex
        
        if(indexVarId != 0)
        {
            entityIndex = (int)LevelData.getInstance().getScale(indexVarId);
        }
        
        LevelData.getInstance().runTrigger((short)entityIndex);
    }
    
    @Override
    public void drawNode(Renderer r)
    {
        if(drawCustom)
        {
            if(indexVarId != 0)
                entityIndex = (int)LevelData.getInstance().getScale(indexVarId);            
            
            ShakingSprite t = LevelData.getInstance().triggers[entityIndex];
            
            // Push and pop keep any transform the sprite applies from affecting what is drawn
            // afterwards.
            r.pushMatrix(); 
            
           t.drawNode(r);
            r.popMatrix();
        }
        else
        {
            
            super.drawNode(r);
        }
    }
    
    @Override
    public void stop()
    {
        LevelData.getInstance().triggers[entityIndex].stop();
    }
}
