/*
 * Script action that passes its stored amount to the render backend's result handler, then
 * advances. read takes a type byte followed by an int amount.
 */
package unnamed;

public class PaybackAction extends Action
{
	public byte type;
	public int amount;
	public PaybackAction()
	{
	}
	@Override
	public void execute(LevelData table, ActorDef node, ScriptContext callback)
    {
		System.out.println("payback :" + amount);
		RenderBackend.getInstance().onResult(amount);
        callback.advance();
    }
    @Override
    public void read(DataReader in)
    {
	        this.type = in.readNextByte();
	        this.amount = in.readInt();

    }

}
