/*
 * Copies a range of elements from one variable array to another of the same kind, chosen by
 * arrayType, and then advances the script. read fills the fields in a fixed order. execute
 * evaluates the two selectors against the actor's owner and orders them so that start never
 * exceeds end. In mode 0 it copies from index 0 up to the source's size. Point and SceneNode2
 * elements are passed through copy(). Null entries are skipped, so the target keeps whatever it
 * held at that index.
 */
package unnamed;

public class CopyArrayAction extends Action {
    public int sourceId;
    public int targetId;
    public Selector startExpr;
    public Selector endExpr;
    /**
     * Picks the store: 0 int, 1 bool, 2 counter, 3 timer, 4 string (holding Point values), 5 flag,
     * 6 table. Any other value copies nothing but still advances.
     */
    public int arrayType = 0;
    /**
     * 0 copies the whole source and 1 uses the two selectors. Any other value leaves start and end
     * at 0, so the loop copies nothing.
     */
    public byte rangeMode = 0;

    @Override
    public void execute(LevelData gameState, ActorDef userCtx, ScriptContext execCtx) {
        int start = 0;
        int end = 0;
        if (this.rangeMode == 1) {
            start = this.startExpr.evaluate(userCtx.owner);
            end = this.endExpr.evaluate(userCtx.owner);
            // Bounds may come in either order. For example, start 7 and end 3 become 3..7, and the
            // loop below excludes end itself.
            if (start > end) {
                int tmp = start;
                start = end;
                end = tmp;
            }
        }

        ObjectArray source;
        ObjectArray target;
        switch (this.arrayType) {
            case 0:
                source = gameState.intVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    // A whole-array copy writes indices 0 to size-1 into the target, at the same
                    // positions they have in the source.
                    end = source.size;
                }

                target = gameState.intVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    // Elements keep their index: source slot i always lands in target slot i, even
                    // when start is above 0.
                    target.set(i, (Integer) source.get(i));
                }
                break;
            case 1:
                // Source arrays here come from the LevelData singleton, while targets come from
                // the passed gameState.
                source = LevelData.getInstance().boolVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.boolVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    target.set(i, (Boolean) source.get(i));
                }
                break;
            case 2:
                source = LevelData.getInstance().counterVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.counterVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    target.set(i, (Short) source.get(i));
                }
                break;
            case 3:
                source = LevelData.getInstance().timerVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.timerVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    target.set(i, (Short) source.get(i));
                }
                break;
            case 4:
                source = LevelData.getInstance().stringVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.stringVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    // Each non-null Point is stored through copy(), not by reference. A null slot
                    // leaves the target's current value in place.
                    Point val = (Point) source.get(i);
                    if (val != null) {
                        target.set(i, val.copy());
                    }
                }
                break;
            case 5:
                source = gameState.flagVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.flagVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    target.set(i, (Short) source.get(i));
                }
                break;
            case 6:
                source = gameState.tableVars.getChunk(this.sourceId);
                if (this.rangeMode == 0) {
                    end = source.size;
                }

                target = gameState.tableVars.getChunk(this.targetId);

                for (int i = start; i < end; ++i) {
                    SceneNode2 val = (SceneNode2) source.get(i);
                    if (val != null) {
                        target.set(i, val.copy());
                    }
                }
                break;
            default:
                break;
        }

        // Runs after every arrayType, including unknown ones, so a completed execute always moves
        // the script on.
        execCtx.advance();
    }

    @Override
    public void read(DataReader in) {
        // Read order is the kind byte, then source and target ids as shorts, then the range-mode
        // byte, then the two selectors only when the mode is 1.
        this.arrayType = in.readNextByte();
        this.sourceId = in.readShort();
        this.targetId = in.readShort();

        this.rangeMode = in.readNextByte();
        if (this.rangeMode == 1) {
            this.startExpr = new Selector();
            this.endExpr = new Selector();

            this.startExpr.readFrom(in);
            this.endExpr.readFrom(in);
        }

    }
}
