/*
 * Script action that switches game flags using an index held in a variable. Kind 0 clears one
 * flag; kind 1 sets one using a second variable. read must consume exactly the fields that execute
 * uses.
 */
package unnamed;

public class CounterAction extends Action
{
    public byte flagA;
    public byte kind;
    public short paramA;
    public short paramB;
    
    public CounterAction()
    {
    }

    @Override
    public void execute(LevelData table, ActorDef node, ScriptContext callback)
    {
        int value;
        switch (kind)
        {
            case 0:
                // paramA names a scale variable, and its float value is truncated to the flag
                // index, so 3.9 becomes 3.
                value = (int) table.getScale(paramA);
                GameFlags.clearEnabled(value);
                break;
            case 1:
                value = (int) table.getScale(paramA);
                GameFlags.setEnabledIn(value, (int) table.getScale(paramB));
                break;
            default:
                break;
        }

        // Advances for every kind, unknown ones included, so the script never stalls on this
        // action.
        callback.advance();
    }

    @Override
    public void read(DataReader in)
    {
          this.flagA = in.readNextByte();
          this.kind = in.readNextByte();
          // The layout depends on kind: kind 0 carries one short, kind 1 carries two, and any
          // other kind carries none. This keeps the stream aligned for the next record.
          switch (this.kind)
          {
            case 0:
                this.paramA = in.readShort();
			  	break;
            case 1:
            	this.paramA = in.readShort();
                this.paramB = in.readShort();
              	break;
            default:
                break;
          }
    }

}
