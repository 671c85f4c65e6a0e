package unnamed;

/**
 * state values: 0 idle, 1 running, 2 aborted, 4 reset.
 */
public class ScriptContext extends Action {

    private ScriptContext parent;

    public int index = 0;

    public int state = 0;

    public Action[] children = new Action[0];

    /**
     * Reset spreads up to every enclosing context.
     */
    public void reset() {
        index = 0;
        state = 4;
        if (parent != null) {
            parent.reset();
        }
    }

    @Override
    public void execute(LevelData data, ActorDef layerDef, ScriptContext parent) {

        this.parent = parent;
        start();
        // Each child must advance index or change state, or this loop never ends.
        while (state == 1 && index < children.length)
            children[index].execute(data, layerDef, this);
        // Reset contexts keep their state and index.
        if (state == 1 || state == 2)
            clear();

    }

    @Override
    public void read(DataReader reader) {
        readChildren(reader);
    }

    public final boolean isIdle() {
        return state == 0;
    }

    public void clear() {
        index = 0;
        state = 0;
    }

    public void readChildren(DataReader reader) {
        children = new Action[reader.readShort()];
        for (int i = 0; i < children.length; i++) {
            children[i] = Action.readAction(reader);
        }
    }

    /**
     * Abort spreads up to every enclosing context.
     */
    public void abort() {
        state = 2;
        if (parent != null) {
            parent.abort();
        }
    }

    public void start() {
        state = 1;
    }

    /** Moves to the next action; a list that was reset or stopped stays where that left it. */
    public final void advance() {
        if (state == 1)
            index++;
    }
}
