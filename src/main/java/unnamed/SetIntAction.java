/*
 * Script action that changes the owner's alpha according to operation. 0 sets it to operand, 1
 * sets it to the level scale at index operand, 2 adds operand, and 3 adds that scale value. Any
 * other code, or a missing owner, changes nothing, and the caller is always advanced.
 */
package unnamed;

public class SetIntAction extends Action {

	@Override
	public void execute(LevelData self, ActorDef actor, ScriptContext eventCaller) {
		SceneNode2  owner  = actor.getOwner();
		if ( owner != null ) {
			switch ( this.operation ) {
				case 0:
					owner.setAlpha(this.operand);
					break;
				case 1:
					owner.setAlpha( (int) self.getScale((int)this.operand) );
					break;
				case 2:
					owner.setAlpha(owner.getAlpha() + this.operand);
					break;
				case 3:
					// The sum is computed as a float and truncated toward zero.
					owner.setAlpha( (int)( owner.getAlpha() + self.getScale((int)this.operand) ) );
					break;
			}
		}
		eventCaller.advance();
	}

	@Override
	public void read(DataReader r) {
        this.operation = r.readNextByte();
        // operand is a signed short, so it lies in -32768..32767.
        this.operand = r.readShort();
    }
	
	public byte operation = 0;
	public int operand = 0;

}
