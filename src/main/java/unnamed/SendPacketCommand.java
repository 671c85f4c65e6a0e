/*
 * A script action that builds a SyncTask from ownerId, level, the label at targetIndex and the
 * value at sourceIndex. It submits the task to the BackgroundTask singleton and then advances the
 * script context.
 */
package unnamed;

public class SendPacketCommand extends Action {
    public byte mode = 0;
    public ActionFactory[] items = new ActionFactory[0];
    public int ownerId;
    public short targetIndex;
    public short sourceIndex;
    public short level;

    @Override
    public void execute(LevelData world, ActorDef actor, ScriptContext ctx) {
        String label = world.getLabel(targetIndex);
        float scale = world.getScale(sourceIndex);
        // The float from getScale is cast to short, which drops any fraction; for example, 3.9
        // becomes 3.
        SyncTask task = new SyncTask(ownerId, level, label, (short) scale);
        BackgroundTask pool = BackgroundTask.getInstance();
        pool.submit(task);
        System.out.println("handle");
        ctx.advance();
    }


    /**
     * Reads mode, sourceIndex, targetIndex, ownerId (an int) and level, then a short count
     * followed by that many ActionFactory entries.
     */
    @Override
    public void read(DataReader dr) {
        this.mode = dr.readNextByte();
        this.sourceIndex = dr.readShort();
        this.targetIndex = dr.readShort();
        this.ownerId = dr.readInt();
        this.level = dr.readShort();

        short count = dr.readShort();

        items = new ActionFactory[count];
        for (int i = 0; i < count; i++) {
            items[i] = ActionFactory.read(dr);
        }
    }
}
