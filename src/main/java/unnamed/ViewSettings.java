/*
 * Holds a view origin, size and step. The defaults are a 40 by 20 size with step 1 until loadFrom
 * overwrites them.
 */
package unnamed;

public class ViewSettings
{
    public int originX;
    public int originY;
    public int step;
    
    public int width = 40;
    
    public int height = 20;
    
    public ViewSettings()
    {
        step = 1;
        width = 40;
        height = 20;
    }
    
    public void loadFrom(DataReader in)
    {
        // Five shorts are read in order: origin x, origin y, width, height and step, each widened
        // to int.
        originX = in.readShort();
        
        originY = in.readShort();
        
        width = in.readShort();
        
        
        height = in.readShort();
        
        
        step = in.readShort();
    }
}
