/*
 * Finds candidate pairs over an EntryRegistry tree. Insert, update and touch put proxy ids on a
 * move buffer, and queryPairs looks up each buffered id's box in the tree and gathers candidate
 * pairs through accepts. Pairs are stored with the smaller id first, sorted, and passed to the
 * callback once each, and then the buffer is emptied.
 */
package unnamed;

public class DynamicTreeBroadPhase implements SlotPredicate {

    private final EntryRegistry tree;
    PointComparator pairBuffer;
    private int pairCount;
    private int pairCapacity;
    private int pairSize;
    private GridCoord[] pairArray;
    private int[] stack;
    private int stackCapacity;
    private int stackSize;
    /**
     * This is the id whose box is being queried; accepts pairs other ids with it and skips the id
     * itself. It is -1 before any query has run.
     */
    private int currentKey;

    public DynamicTreeBroadPhase(EntryRegistry tree) {
        this.pairBuffer = new PointComparator();
        this.pairCount = 0;
        this.pairCapacity = 16;
        this.pairSize = 0;
        this.pairArray = new GridCoord[this.pairCapacity];
        for (int i = 0; i < this.pairCapacity; ++i) {
            this.pairArray[i] = new GridCoord();
        }
        this.stackCapacity = 16;
        this.stackSize = 0;
        this.stack = new int[this.stackCapacity];
        this.tree = tree;
        this.currentKey = -1;
    }

    public final int insert(BoundingBox BoundingBox, Object ref) {
        int index = this.tree.indexOf(BoundingBox, ref);
        ++this.pairCount;
        this.push(index);
        return index;
    }

    public final void remove(int proxyId) {
        // Buffered copies of the id are set to -1 rather than removed, so queryPairs skips them
        // without shifting the array.
        this.removeFromBuffer(proxyId);
        --this.pairCount;
        this.tree.select(proxyId);
    }

    public final void update(int j, BoundingBox aabb, Vec2 vec2) {
        // The id is pushed only when tryPlace returns true; calls where it reports false leave the
        // buffer as it is.
        if (this.tree.tryPlace(j, aabb, vec2)) {
            this.push(j);
        }
    }

    public final void queryPairs(Callback callback) {
        int m = 0;
        this.pairSize = 0;
        for (int index = 0; index < this.stackSize; ++index) {
            this.currentKey = this.stack[index];
            if (this.currentKey != -1) {
                BoundingBox aabb = this.tree.getEntry(this.currentKey);
                this.tree.bind(this, aabb);
            }
        }
        // Emptying the buffer here means each moved id is searched in one query only.
        this.stackSize = 0;
        // Example: ids 3 and 7 both moved. Searching 3 finds 7 and searching 7 finds 3, and both
        // are stored as (3,7). The skip loop below drops only equal pairs that directly follow, so
        // it relies on this sort to put them together, and the callback then fires once.
        ObjectSorter.quickSort(this.pairArray, 0, this.pairSize - 1, this.pairBuffer);
        while (m < this.pairSize) {
            GridCoord pair = this.pairArray[m];
            callback.accept(this.tree.get(pair.x), this.tree.get(pair.y));
            // Skip duplicates of the reported pair
            for (
                    ++m;
                    m < this.pairSize;
                    ++m
            ) {
                GridCoord nextPair = this.pairArray[m];
                if (nextPair.x != pair.x) {
                    break;
                }
                if (nextPair.y != pair.y) {
                    break;
                }
            }
        }
    }

    public boolean testOverlap(int i, int j) {
        BoundingBox aabb = this.tree.getEntry(i);
        BoundingBox aabb2 = this.tree.getEntry(j);
        // Two boxes overlap unless one lies wholly past the other on x or y. Touching edges count
        // as overlap: max.x 5 against min.x 5 gives 0, which is not above 0.
        return !(aabb2.min.x - aabb.max.x > 0.0f) && !(aabb2.min.y - aabb.max.y > 0.0f) && !(aabb.min.x - aabb2.max.x > 0.0f) && !(aabb.min.y - aabb2.max.y > 0.0f);
    }

    public void touch(int i) {
        this.push(i);
    }

    public Object getUserData(int i) {
        return this.tree.get(i);
    }

    protected final void push(int n) {
        // Grows by doubling, 16 then 32, and copies all old entries.
        if (this.stackSize == this.stackCapacity) {
            int[] oldStack = this.stack;
            this.stackCapacity *= 2;
            this.stack = new int[this.stackCapacity];
            System.arraycopy(oldStack, 0, this.stack, 0, oldStack.length);
        }
        this.stack[this.stackSize] = n;
        ++this.stackSize;
    }

    protected final void removeFromBuffer(int j) {
        for (int index = 0; index < this.stackSize; ++index) {
            if (this.stack[index] == j) {
                this.stack[index] = -1;
            }
        }
    }

    @Override
    public final boolean accepts(int proxyId) {
        if (proxyId != this.currentKey) {
            // New slots get fresh GridCoord objects because entries are reused by overwriting x
            // and y, not reallocated for each pair.
            if (this.pairSize == this.pairCapacity) {
                GridCoord[] oldPairs = this.pairArray;
                this.pairCapacity *= 2;
                this.pairArray = new GridCoord[this.pairCapacity];
                System.arraycopy(oldPairs, 0, this.pairArray, 0, oldPairs.length);
                for (int j = oldPairs.length; j < this.pairCapacity; ++j) {
                    this.pairArray[j] = new GridCoord();
                }
            }
            // Store the pair with the smaller id first
            if (proxyId < this.currentKey) {
                this.pairArray[this.pairSize].x = proxyId;
                this.pairArray[this.pairSize].y = this.currentKey;
            } else {
                this.pairArray[this.pairSize].x = this.currentKey;
                this.pairArray[this.pairSize].y = proxyId;
            }
            ++this.pairSize;
        }
        // Returns true for every id, including currentKey itself.
        return true;
    }

}
