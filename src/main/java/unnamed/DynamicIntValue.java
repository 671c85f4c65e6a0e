/*
 * Resolves an integer from a source chosen by sourceType. constValue is either the constant itself
 * or the id or index into that source, and refValue holds a second key for sources 1 to 4.
 * readFrom sets these fields, and any sourceType outside 0 to 5 resolves to 0.
 */
package unnamed;

public class DynamicIntValue implements Deserializable
{
    public int sourceType = 0;
    public int constValue;
    public Object refValue;
    
    // 0 constant
    // 1 table entry
    // 2 sprite overlay value
    // 3 game stat
    // 4 owner sprite value
    // 5 scalar variable
    public int resolve(SceneNode2 n)
    {
        switch(sourceType)
        {
            case 0:
            return constValue; 
           
            case 5: 
                // The scalar is cast to int, so its fraction is dropped toward zero.
                return (int)LevelData.getInstance().getScale(constValue);
            
            case 1:
                // The selector gives the entry index inside table constValue, and that entry must
                // be a Short.
                int idx = ((Selector)refValue).evaluate(n);
                
                return ((Short)LevelData.getInstance().flagVars.getChunk(constValue).get(idx)).shortValue();
            
            case 2:
                return LevelData.getInstance().sprites[constValue].getInt(((Integer)refValue).intValue());
           
            case 3:
                return Game.instance.getScriptData().getInt(constValue);
           
            case 4:
                return n.getSprite().getInt(constValue);
        }
        return 0;
    }
    
    
    @Override
    public void readFrom(DataReader in)
    {
            sourceType = in.readNextByte();
            constValue = in.readInt();
            
            // Only sources 1 to 4 read a second key, so sources 0 and 5 use constValue alone.
            switch(sourceType)
            {
                case 1:
                    refValue = new Selector();
                    ((Selector)refValue).readFrom(in);
                break;
                
                case 2:
                case 3:
                case 4:
                    refValue = new Integer(in.readInt());
                break;
            }
    }
}
