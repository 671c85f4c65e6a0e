/*
 * Runs its child script once for each element of a level data chunk, and before each run puts that
 * element into level channels. read loads the children first and then the track settings. execute
 * picks one of seven tables by trackType and takes chunk tableId from it. For each index in the
 * span it writes the index and the element, then calls the inherited execute. The span is the
 * whole chunk, or with rangeFlag 1 two bounds from selectors evaluated on the actor's owner.
 * ctx.advance always runs last.
 */
package unnamed;

public class AnimTrack extends ScriptContext {
    /**
     * Chooses the table in execute, 0 to 6; any other value skips the loop and only advances.
     */
    public int trackType = 0;
    public int tableId;
    /**
     * Receives the loop index; type 4 does not write it.
     */
    public int timeChannel;
    public int valueChannel;
    /**
     * Only type 4 uses it: it gets each point's y, and valueChannel gets x.
     */
    public int valueChannel2;
    public byte rangeFlag = 0; // 0=iterate all, 1=iterate by range
    public Selector minCurve;
    public Selector maxCurve;

    @Override
    public void execute(LevelData level, ActorDef actor, ScriptContext ctx) {
        int limit = 0, start;

        // The two selector results may come in either order, and they are swapped when limit is
        // not above start. Example: 2 and 6 become start 2, limit 6, so indices 2 to 5 run; equal
        // bounds give no runs.
        if (this.rangeFlag == 1) {
            limit = this.minCurve.evaluate(actor.owner);
            start = this.maxCurve.evaluate(actor.owner);
            if (limit <= start) {
                int tmp = start;
                start = limit;
                limit = tmp;
            }
        } else {
            start = 0;
        }

        switch (trackType) {
            case 0:// intVars
            {
                ObjectArray list = level.intVars.getChunk(tableId);
                // In range mode the loop stops at limit without checking list.size, so the
                // selected span must lie inside the chunk.
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    level.setScale(valueChannel, ((Integer) list.get(i)).intValue());
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 1:// boolVars
            {
                ObjectArray list = LevelData.getInstance().boolVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    // Here and in type 6, valueChannel indexes the boolValues or objects array
                    // rather than a scale channel.
                    level.boolValues[valueChannel] = (Boolean) list.get(i);
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 2:// counterVars
            {
                ObjectArray list = LevelData.getInstance().counterVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    level.setScale(valueChannel, ((Short) list.get(i)).shortValue());
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 3:// timerVars
            {
                ObjectArray list = LevelData.getInstance().timerVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    level.setScale(valueChannel, ((Short) list.get(i)).shortValue());
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 4:// stringVars
            {
                ObjectArray list = LevelData.getInstance().stringVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    // Each element here is a Point whose two coordinates fill two channels.
                    Point pt = (Point) list.get(i);
                    level.setScale(valueChannel, pt.x);
                    level.setScale(valueChannel2, pt.y);
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 5:// flagVars
            {
                ObjectArray list = LevelData.getInstance().flagVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    level.setScale(valueChannel, ((Short) list.get(i)).shortValue());
                    super.execute(level, actor, ctx);
                }
                break;
            }

            case 6:// tableVars
            {
                ObjectArray list = LevelData.getInstance().tableVars.getChunk(tableId);
                int count = (this.rangeFlag == 0) ? list.size : limit;
                for (int i = start; i < count; i++) {
                    level.setScale(timeChannel, i);
                    level.objects[valueChannel] = (SceneNode2) list.get(i);
                    super.execute(level, actor, ctx);
                }
                break;
            }
        }
        ctx.advance();
    }

    @Override
    public void read(DataReader ra1) {
        // The stream must hold the children before the track fields. The two selectors follow only
        // when rangeFlag is 1, min before max.
        super.readChildren(ra1);
        this.trackType = ra1.readNextByte();
        this.tableId = ra1.readNextByte();
        this.timeChannel = ra1.readShort();
        this.valueChannel = ra1.readShort();
        this.valueChannel2 = ra1.readShort();
        this.rangeFlag = ra1.readNextByte();
        if (this.rangeFlag == 1) {
            this.minCurve = new Selector();
            this.maxCurve = new Selector();
            this.minCurve.readFrom(ra1);
            this.maxCurve.readFrom(ra1);
        }
    }
}
