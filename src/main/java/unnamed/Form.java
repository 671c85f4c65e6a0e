/*
 * Holds a screen's layers, which are the CountedEntity items in the inherited list, plus an
 * optional script and a background color, and drives them through a life cycle. readFrom builds
 * the content. onEnter runs the start actions and then loads each layer. update and render run per
 * frame, and onExit runs the end actions. listIndex picks an entry of LevelData's extraActions
 * whose start and end nodes run beside the form's own script, and both kinds of node get
 * this.script as context.
 */
package unnamed;

public class Form extends KeyedList {

    public static Matrix scratchBox = new Matrix();

    public static Vector2f pendingList = new Vector2f();

    public static Vector2f activeList = new Vector2f();

    public ActorDef script;

    /**
     * Only the low 24 bits are checked in render, where 0xFF00FF means no fill; the default -1
     * gives 0xFFFFFF there, so it still fills.
     */
    public int color = -1;

    /**
     * -1 means no shared action entry; any other value indexes LevelData's extraActions.
     */
    public int listIndex = -1;

    public void onEnter() {
        // Touch events and input state are brought up to date before any start node runs.
        TouchInput.dispatchEvents();
        InputState.update();

        if (this.listIndex != -1) {
            ActorDef tempActor = (ActorDef) LevelData.getInstance().extraActions.elementAt(this.listIndex);
            if (tempActor != null && tempActor.startNode != null) {
                // The shared entry's node runs with this form's script as context, not with its
                // own.
                tempActor.startNode.run(LevelData.getInstance(), this.script);
            }
        }

        if (this.script != null && this.script.startNode != null) {
            this.script.startNode.run(LevelData.getInstance(), this.script);
        }

        int i;
        for (i = 0; i < this.size(); ++i) {
            CountedEntity layer = (CountedEntity) get(i);
            // Layers load only after both start nodes have run.
            layer.loadContent();
        }
    }

    /**
     * The method visits all children and calls update() on each of them,
     */
    public void update(int timeElapsed) {
        // The script is initialized again on every update, before each layer gets the elapsed
        // time.
        if (this.script != null) {
            this.script.initialize();
        }

        int i;
        for (i = 0; i < this.size(); ++i) {
            CountedEntity layer = (CountedEntity) get(i);
            layer.setTime(timeElapsed);
        }
    }

    @Override
    public void readFrom(DataReader buffer) {
        super.readFrom(buffer);

        // Record layout: inherited fields, color as an int, layer count as a short, that many
        // layers, then one flag byte; only the value 1 means a script record follows.
        this.color = buffer.readInt();
        int size = buffer.readShort();
        int i;
        for (i = 0; i < size; ++i) {
            CountedEntity pAniLayer = new CountedEntity();
            pAniLayer.readFrom(buffer);

            add(pAniLayer);
        }

        byte next = buffer.readNextByte();
        if (next == 1) {
            this.script = new ActorDef(null);
            this.script.read(buffer);
        }
    }

    public void render(Renderer pBatchSortedDrawBatch) {
        // The fill is done before the layers, so layers draw over it.
        if ((this.color & 0xFFFFFF) != 0xFF00FF) {
            pBatchSortedDrawBatch.setColor(this.color);
            pBatchSortedDrawBatch.flush();
        }

        int i;
        for (i = 0; i < this.size(); ++i) {
            CountedEntity layer = (CountedEntity) get(i);
            layer.draw(pBatchSortedDrawBatch);
        }
    }

    public void onExit() {
        TouchInput.dispatchEvents();
        InputState.update();
        // Same order as onEnter but with end nodes, and layers are not touched.
        if (this.listIndex != -1) {
            ActorDef tempActor = (ActorDef) LevelData.getInstance().extraActions.elementAt(this.listIndex);
            if (tempActor != null && tempActor.endNode != null) {
                tempActor.endNode.run(LevelData.getInstance(), this.script);
            }
        }

        if (this.script != null && this.script.endNode != null) {
            this.script.endNode.run(LevelData.getInstance(), this.script);
        }
    }
}
