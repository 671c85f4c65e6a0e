/*
 * Script group that runs at most one child, chosen by the subclass's selectIndex, and then
 * advances the caller. An index below 0 or past the end of children runs nothing.
 */
package unnamed;

public abstract class IndexedActionGroup extends ScriptContext {

	@Override
	public void execute(LevelData levelData2, ActorDef level, ScriptContext eventCaller) {
		int index = this.selectIndex(levelData2, level, eventCaller);
		if ( (index >= 0) && (index < this.children.length) )
			this.children[index].execute(levelData2, level, eventCaller);
		// The chain continues even if the chosen action also calls advance.
		eventCaller.advance();
	}

	@Override
	public void read(DataReader r) {
        // Children are read first and the subclass's extra fields after them; this order must
        // match the data.
        super.readChildren(r);
        this.readExtra(r);
    }

	public abstract int selectIndex(LevelData levelData, ActorDef level, ScriptContext eventCaller);
	
	public abstract void readExtra(DataReader r);
}
