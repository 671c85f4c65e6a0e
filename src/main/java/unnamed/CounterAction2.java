/*
 * Script action that removes the entry at counterId from one of the LevelData singleton's variable
 * collections, chosen by counterType. It then clears the removed object and advances the script.
 */
package unnamed;

public class CounterAction2 extends Action
{
	public int counterId;
	public int counterType;
	
	public CounterAction2()
	{
		this.counterType = 0;
	}
	
	@Override
	public void execute(final LevelData val, final ActorDef owner, final ScriptContext finished)
	{
		ObjectArray removeObject=null;
		// Types 2 and 3 both select counterVars. The collections come from
		// LevelData.getInstance(), not from the val argument.
		switch (this.counterType)
		{
			case 0:
			{
				removeObject = LevelData.getInstance().intVars.removeIndex(this.counterId);
				break;
			}
			case 1:
			{
				removeObject = LevelData.getInstance().boolVars.removeIndex(this.counterId);
				break;
			}
			case 2:
			{
				removeObject = LevelData.getInstance().counterVars.removeIndex(this.counterId);
				break;
			}
			case 3:
			{
				removeObject = LevelData.getInstance().counterVars.removeIndex(this.counterId);
				break;
			}
			case 4:
			{
				removeObject = LevelData.getInstance().stringVars.removeIndex(this.counterId);
				break;
			}
			case 5:
			{
				removeObject = LevelData.getInstance().flagVars.removeIndex(this.counterId);
				break;
			}
			case 6:
			{
				removeObject = LevelData.getInstance().tableVars.removeIndex(this.counterId);
				break;
			}
		}
		removeObject.clear();
		finished.advance();
	}
	
	@Override
	public void read(final DataReader stream)
	{
		// In the stream the type byte precedes the short id.
		this.counterType = stream.readNextByte();
		this.counterId = stream.readShort();
	}
}
