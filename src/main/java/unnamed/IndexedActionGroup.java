package unnamed;

/**
 * Runs one chosen sub-action, then proceeds regardless.
 */
public abstract class IndexedActionGroup extends Callback2 {

	@Override
	public void execute(LevelData levelData2, ActorDef level, Callback2 eventCaller) {
		int index = this.selectIndex(levelData2, level, eventCaller);
		// An index out of range runs nothing rather than failing.
		if ( (index >= 0) && (index < this.actions.length) )
			this.actions[index].execute(levelData2, level, eventCaller);
		// The chain continues even if the chosen action also calls proceed.
		eventCaller.proceed();
	}

	@Override
	public void read(DataReader r) {
        super.readActions(r);
        this.readExtra(r);
    }

	public abstract int selectIndex(LevelData levelData, ActorDef level, Callback2 eventCaller);
	
	public abstract void readExtra(DataReader r);
}
