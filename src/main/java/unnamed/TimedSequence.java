/*
 * Group node of type 12 that steps an index through its ElementGroup children on each setTime, and
 * draws them at the index applied in the last step. While setTime runs the sequence sits on a
 * static stack, so the static Top methods act on the innermost running sequence: queue a jump,
 * hold the index for one step, or aim at the neighbouring index. A limit of 0 turns off both
 * setTime and draw.
 */
package unnamed;

public class TimedSequence extends GroupNode {
    // sequences currently inside setTime, innermost last
    public static TimedSequence[] stack = new TimedSequence[20];
    /**
     * Nesting deeper than the 20 stack slots throws when the next sequence is pushed.
     */
    public static int stackDepth = 0;
    public int limit;
    public int lastTick = 0;
    boolean drawn = false;
    boolean wrap = false;
    public int index = 0;
    public int prevIndex = 0;
    /**
     * -1 disables the idle reset; otherwise it is the largest gap in GlobalConfig.level allowed
     * before restarting at 0.
     */
    public int timeout = -1;

    /**
     * -1 means no jump is queued; setTime applies any other value once and clears it.
     */
    public int nextTarget = -1;
    boolean pending = false;

    private void markPending() {
        this.pending = true;
    }

    /**
     * Drops the hold and queues index plus one instead.
     */
    private void resetPending() {
        this.pending = false;
        setNextIndex();
    }

    private void setPrevIndex() {
        this.nextTarget = this.index - 1;
    }

    private void setNextIndex() {
        this.nextTarget = this.index + 1;
    }

    private void clearIndex() {
        this.nextTarget = 0;
    }

    public static void markPendingTop() {
        if (stackDepth > 0) {
            stack[stackDepth - 1].markPending();
        }
    }

    public static void queueTarget(int target) {
        if (stackDepth > 0) {
            stack[stackDepth - 1].setNextTarget(target);
        }
    }

    public static void resetPendingTop() {
        if (stackDepth > 0) {
            stack[stackDepth - 1].resetPending();
        }
    }

    public static void setPrevIndexTop() {
        if (stackDepth > 0) {
            stack[stackDepth - 1].setPrevIndex();
        }
    }

    public static void setNextIndexTop() {
        if (stackDepth > 0) {
            stack[stackDepth - 1].setNextIndex();
        }
    }

    public static void clearIndexTop() {
        if (stackDepth > 0) {
            stack[stackDepth - 1].clearIndex();
        }
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public void readFrom(DataReader dataReader) {
        super.readFrom(dataReader);
        wrap = dataReader.readBoolean();
        timeout = dataReader.readShort();
        limit = dataReader.readShort();
    }

    @Override
    public void setTime(int time) {
        if (limit == 0) {
            return;
        }
        stack[stackDepth++] = this;
        // Restarts after a long idle gap: timeout 5, lastTick 10 and level 16 give a gap of 6, so
        // index returns to 0.
        if (timeout != -1 && GlobalConfig.level - lastTick > timeout) {
            index = 0;
        }
        lastTick = GlobalConfig.level;
        // Kept for draw, which shows the index applied in this step rather than the advanced one.
        prevIndex = index;
        int count = children.length;
        for (int i = 0; i < count; i++) {
            ElementGroup group = (ElementGroup) getChild(i);
            group.applyToAll(time, index);
        }
        // Precedence: a queued target wins, then a hold keeps the index, then at the limit it
        // wraps or stays; otherwise it advances, so limit 3 with wrap runs 0, 1, 2, 3, 0.
        if (nextTarget != -1) {
            setIndex(nextTarget);
            nextTarget = -1;
        } else if (pending) {
            pending = false;
        } else if (index == limit) {
            if (wrap) {
                index = 0;
            }
        } else {
            index++;
        }
        // Pops this sequence so the Top methods once more reach the enclosing one.
        stackDepth--;
    }

    @Override
    public void draw(Renderer renderer) {
        if (limit == 0) {
            return;
        }
        if (!drawn) {
            drawn = true;
        }
        // Same idle check as setTime, so after a long gap the first index is drawn before setTime
        // resets it.
        if (timeout != -1 && GlobalConfig.level - lastTick > timeout) {
            prevIndex = 0;
        }
        int count = children.length;
        for (int i = 0; i < count; i++) {
            ElementGroup group = (ElementGroup) getChild(i);
            group.renderAll(renderer, prevIndex);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNextTarget(int target) {
        this.nextTarget = target;
    }
}
