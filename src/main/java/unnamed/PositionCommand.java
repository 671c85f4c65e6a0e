/*
 * Script action that places or shifts the owner sprite: modes 0 and 2 use xValue and yValue as
 * numbers, 1 and 3 as level variable indices; modes 0 and 1 move to the point, 2 and 3 move by it.
 */
package unnamed;

public class PositionCommand extends Action {
	
	public byte mode = 0;
	
	public int xValue = 0;
	
	public int yValue = 0;
	
	@Override
	public void execute(LevelData level, ActorDef context, ScriptContext thread) {
		SceneNode2 sprite = context.getOwner();
		if (sprite!= null) {
			switch (mode) {
			case 0:
				sprite.moveTo(xValue, yValue);
				break;
			case 1:
				sprite.moveTo(level.getScale(xValue), level.getScale(yValue));
				break;
			case 2:
				sprite.translateBy(xValue, yValue);
				break;
			case 3:
				sprite.translateBy(level.getScale(xValue), level.getScale(yValue));
				break;
			default:
				break;
			}
		}
		thread.advance();
	}

	@Override
	public void read(DataReader r) {
		mode = r.readNextByte();
		xValue = r.readInt();
		yValue = r.readInt();
	}

}
