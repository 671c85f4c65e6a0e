/*
 * Pool of reusable rules, each linking a target node to a list of handlers. obtain hands out the
 * next pooled rule, releaseAll empties all rules in use at once, and checkCondition tests the
 * target's position against a sprite according to a mode.
 */
package unnamed;

import java.util.Vector;

public class TriggerRule {

    public static int capacity;
    /**
     * count is how many pooled rules are in use; entries at index count or above are free.
     */
    public static int count;
    public static TriggerRule[] pool;
    static {
        capacity = 100;
        count = 0;
        pool = new TriggerRule[TriggerRule.capacity];
        int m = 0;
        while (m < TriggerRule.capacity) {
            TriggerRule.pool[m] = new TriggerRule();
            ++m;
        }
    }
    public SceneNode2 target;
    public Vector handlers;
    CornerSolver context;

    public TriggerRule() {
        this.handlers = new Vector();
        this.context = new CornerSolver();
    }

    public static TriggerRule obtain() {
        // When the pool is full it grows by 10 rather than doubling, copying the in-use entries
        // and filling the new slots with fresh rules. For example, the 101st call grows capacity
        // to 110.
        if (TriggerRule.count == TriggerRule.capacity) {
            TriggerRule.capacity += 10;
            TriggerRule[] pool = new TriggerRule[TriggerRule.capacity];
            System.arraycopy(TriggerRule.pool, 0, pool, 0, TriggerRule.count);
            for (int m = TriggerRule.count; m < TriggerRule.capacity; ++m) {
                pool[m] = new TriggerRule();
            }
            TriggerRule.pool = pool;
        }
        // The returned rule is either new or was emptied by releaseAll; its target and handlers
        // are not cleared here.
        return TriggerRule.pool[TriggerRule.count++];
    }

    public static void releaseAll() {
        // Only in-use entries are cleared, and their objects stay in the pool. A reference kept
        // from before releaseAll therefore points at a rule that will be handed out again.
        for (int m = 0; m < TriggerRule.count; ++m) {
            TriggerRule.pool[m].target = null;
            TriggerRule.pool[m].handlers.removeAllElements();
        }
        TriggerRule.count = 0;
    }

    public void addHandler(LayoutWidget layoutWidget) {
        this.handlers.addElement(layoutWidget);
    }

    public boolean checkCondition(byte b, SceneNode2 sprEntity) {
        // Mode 0 always passes without touching the handlers. Every other mode reads handler 0, so
        // at least one handler must have been added.
        if (b == 0) {
            return true;
        }
        ((LayoutWidget) this.handlers.get(0)).addToSystem(this.context);
        // context is filled by the first handler's addToSystem before its direction is read.
        // Example: mode 1 with direction.x -0.8 and target x 12 against group x 10 passes, because
        // only the size of x counts.
        Vec2 direction = this.context.direction;
        switch (b) {
            case 1: {
                // Modes 1 to 4 need a direction component over 0.5 in size and the
                // target past the extent; 1 and 2 test greater, 3 and 4 smaller.
                if (!(MathUtil2.abs(direction.x) > 0.5f) || !(this.target.getX() > sprEntity.getRenderGroup().getPosition().x)) break;
                return true;
            }
            case 2: {
                if (!(MathUtil2.abs(direction.y) > 0.5f) || !(this.target.getY() > sprEntity.getRenderGroup().getPosition().y)) break;
                return true;
            }
            case 3: {
                if (!(MathUtil2.abs(direction.x) > 0.5f) || !(this.target.getX() < sprEntity.getRenderGroup().getPosition().x)) break;
                return true;
            }
            case 4: {
                if (!(MathUtil2.abs(direction.y) > 0.5f) || !(this.target.getY() < sprEntity.getRenderGroup().getPosition().y)) break;
                return true;
            }
            case 5: {
                // Modes 5 and 6 compare depth only, with no direction check; any mode above 6
                // returns false.
                if (!(this.target.getPositionZ() > sprEntity.getPositionZ())) break;
                return true;
            }
            case 6: {
                if (!(this.target.getPositionZ() < sprEntity.getPositionZ())) break;
                return true;
            }
        }
        return false;
    }

}
