/*
 * Dynamic bounding-volume tree over 2D boxes. Each entry is a leaf whose box is enlarged by a
 * margin, each inner node holds the union of its two children, and a height-based rotate
 * rebalances the tree after every insert or removal. All nodes live in a pooled array addressed by
 * index. The link field is the parent pointer while a node is in use and the next pointer while it
 * sits on the free list. indexOf, tryPlace and select add, move and remove entries; bind walks the
 * tree for overlap queries.
 */
package unnamed;

public class DynamicTree implements EntryRegistry
{

	private final Vec2[] scratchVectors = new Vec2[4];
	private final PeStack leafQueue = new PeStack( 10 );
	private final Vec2 tempVec1 = new Vec2();
	private final BoundingBox tempBox1 = new BoundingBox();
	/**
	 * Scratch box reused by insertLeaf for each cost estimate; its contents mean nothing between
	 * calls.
	 */
	private final BoundingBox tempBox2 = new BoundingBox();
	private final Color tempPairs = new Color();
	private final Vec2 tempVec2 = new Vec2();

	private LinkedNode root = null;
	/**
	 * Counts every allocated node, inner ones as well as leaves; allocateNode and freeNode keep it
	 * equal to the number of nodes off the free list.
	 */
	private int leafCount = 0;
	private int capacity = 16;
	private LinkedNode[] nodes = new LinkedNode[16];
	/**
	 * Index of the first free node, or -1 when every slot in nodes is in use.
	 */
	private int freeHead;
	private int insertionCount;

	public DynamicTree()
	{

		// Builds the free list back to front, so each node links to the next higher index and the
		// last links to null; freeHead 0 then hands out slot 0 first.
		for ( int i = capacity - 1; i >= 0; i-- )
		{
			nodes[i] = new LinkedNode( i );
			nodes[i].link = (i == capacity - 1) ? null : nodes[i + 1];
			nodes[i].height = -1;
		}
		freeHead = 0;
		insertionCount = 0;
		for ( int i = 0; i < scratchVectors.length; i++ )
		{
			scratchVectors[i] = new Vec2();
		}
	}

	private final LinkedNode allocateNode()
	{
		// Expand the node pool as needed.
		if (this.freeHead == -1)
        {
            assert(leafCount == capacity);
            LinkedNode[] oldNodes = this.nodes;
            // Existing nodes keep their indices and objects, and only the new upper half is
            // chained as free. For example, 16 used slots become 32, with slots 16 to 31 free and
            // freeHead set to 16.
            capacity *= 2;
            this.nodes = new LinkedNode[capacity];
            System.arraycopy(oldNodes, 0, this.nodes, 0, oldNodes.length);
            for (int i = capacity - 1; i >= leafCount; --i) {
                this.nodes[i] = new LinkedNode(i);
                this.nodes[i].link = (i == capacity - 1) ? null : this.nodes[i + 1];
                this.nodes[i].height = -1;
            }
            this.freeHead = leafCount;
        }
		int free = this.freeHead;
        LinkedNode node = this.nodes[free];
        this.freeHead = (node.link != null) ? node.link.index : -1;
        node.link = null;
        node.child1 = null;
        node.child2 = null;
        node.height = 0;
        node.data = null;
        ++leafCount;
		return node;
	}

	/**
	 * Pushes the node onto the free list, and height -1 marks it free. Its children and data stay
	 * as they were until allocateNode clears them.
	 */
	private final void freeNode(LinkedNode node)
	{
		assert node != null;
        assert leafCount > 0;
        node.link = (this.freeHead != -1) ? this.nodes[this.freeHead] : null;
        node.height = -1;
        this.freeHead = node.index;
        --leafCount;
	}

	/**
	 * Unlinks a leaf without freeing it. The parent is replaced by the leaf's sibling and returned
	 * to the pool, then each ancestor from the grandparent up is rebalanced and refit. The caller
	 * still owns the leaf: select frees it and tryPlace reinserts it.
	 */
	private final void removeLeaf(LinkedNode leaf)
	{
		if (leaf == this.root) {
            this.root = null;
        } else {
            LinkedNode parent = leaf.link;
            LinkedNode grandParent = parent.link;
            LinkedNode sibling;
            if (parent.child1 == leaf) {
                sibling = parent.child2;
            } else {
                sibling = parent.child1;
            }
            if (grandParent != null) {
                if (grandParent.child1 == parent) {
                    grandParent.child1 = sibling;
                } else {
                    grandParent.child2 = sibling;
                }
                sibling.link = grandParent;
                this.freeNode(parent);
                LinkedNode iLink = grandParent;
                while (iLink != null) {
                    LinkedNode link = this.rotate(iLink);
                    LinkedNode child1 = link.child1;
                    LinkedNode child2 = link.child2;
                    link.box.combine(child1.box, child2.box);
                    link.height = MathUtil3.maxInt(child1.height, child2.height) + 1;
                    iLink = link.link;
                }
            } else {
                this.root = sibling;
                sibling.link = null;
                this.freeNode(parent);
            }
        }
	}

	/**
	 * Rebalances the subtree at iA when its children's heights differ by more than 1, and returns
	 * the subtree's new root. The taller child takes iA's place and iA becomes that child's
	 * child1. Of the taller child's two children, the taller stays with it and the shorter moves
	 * under iA. For example, iB at height 0 and iC at height 2 give a balance of 2, so iC rises.
	 * Nodes for which isEmpty holds, or whose height is below 2, come back unchanged.
	 */
	private LinkedNode rotate(LinkedNode iA)
	{
		assert iA != null;
        if (iA.isEmpty() || iA.height < 2) {
            return iA;
        }
        LinkedNode iB = iA.child1;
        LinkedNode iC = iA.child2;
        assert iB.index >= 0 && iB.index < this.capacity;
        assert iC.index >= 0 && iC.index < this.capacity;
        int balance = iC.height - iB.height;
        if (balance > 1) {
            LinkedNode iD = iC.child1;
            LinkedNode iE = iC.child2;
            assert iD != null;
            assert iE != null;
            assert iD.index >= 0 && iD.index < this.capacity;
            assert iE.index >= 0 && iE.index < this.capacity;
            iC.child1 = iA;
            iC.link = iA.link;
            iA.link = iC;
            if (iC.link != null) {
                if (iC.link.child1 == iA) {
                    iC.link.child1 = iC;
                } else {
                    assert iC.link.child2 == iA;
                    iC.link.child2 = iC;
                }
            } else {
                this.root = iC;
            }
            if (iD.height > iE.height) {
                iC.child2 = iD;
                iA.child2 = iE;
                iE.link = iA;
                iA.box.combine(iB.box, iE.box);
                iC.box.combine(iA.box, iD.box);
                iA.height = MathUtil3.maxInt(iB.height, iE.height) + 1;
                iC.height = MathUtil3.maxInt(iA.height, iD.height) + 1;
            } else {
                iC.child2 = iE;
                iA.child2 = iD;
                iD.link = iA;
                iA.box.combine(iB.box, iD.box);
                iC.box.combine(iA.box, iE.box);
                iA.height = MathUtil3.maxInt(iB.height, iD.height) + 1;
                iC.height = MathUtil3.maxInt(iA.height, iE.height) + 1;
            }
            iA = iC;
        } else if (balance < -1) {
            LinkedNode iD = iB.child1;
            LinkedNode iE = iB.child2;
            assert iD.index >= 0 && iD.index < this.capacity;
            assert iE.index >= 0 && iE.index < this.capacity;
            iB.child1 = iA;
            iB.link = iA.link;
            iA.link = iB;
            if (iB.link != null) {
                if (iB.link.child1 == iA) {
                    iB.link.child1 = iB;
                } else {
                    assert iB.link.child2 == iA;
                    iB.link.child2 = iB;
                }
            } else {
                this.root = iB;
            }
            if (iD.height > iE.height) {
                iB.child2 = iD;
                iA.child1 = iE;
                iE.link = iA;
                iA.box.combine(iC.box, iE.box);
                iB.box.combine(iA.box, iD.box);
                iA.height = MathUtil3.maxInt(iC.height, iE.height) + 1;
                iB.height = MathUtil3.maxInt(iA.height, iD.height) + 1;
            } else {
                iB.child2 = iE;
                iA.child1 = iD;
                iD.link = iA;
                iA.box.combine(iC.box, iD.box);
                iB.box.combine(iA.box, iE.box);
                iA.height = MathUtil3.maxInt(iC.height, iD.height) + 1;
                iB.height = MathUtil3.maxInt(iA.height, iE.height) + 1;
            }
            iA = iB;
        }
        return iA;
	}

	/**
	 * Places a leaf by descending from the root, comparing at each inner node the perimeter cost
	 * of pairing the leaf with that node against descending into either child. inheritanceCost is
	 * the growth every ancestor's box takes on if the leaf goes deeper. The walk stops at the
	 * first node where pairing is cheaper than both children, or at a leaf. A new parent then
	 * joins the chosen node and the leaf, and the path to the root is rebalanced and refit.
	 */
	private final void insertLeaf(int leafNodeIndex)
	{
		++this.insertionCount;
        LinkedNode leafNode = this.nodes[leafNodeIndex];
        if (this.root == null) {
            leafNode.link = null;
            this.root = leafNode;
            return;
        }
        BoundingBox box1 = leafNode.box;
        LinkedNode sibling = this.root;
        while (sibling.child1 != null) {
            LinkedNode siblingChild1 = sibling.child1;
            LinkedNode siblingChild2 = sibling.child2;
            float area = sibling.box.perimeter();
            this.tempBox2.combine(sibling.box, box1);
            float combinedArea = this.tempBox2.perimeter();
            float cost = 2.0f * combinedArea;
            float inheritanceCost = 2.0f * (combinedArea - area);
            float cost2;
            // For a child where isEmpty holds, the whole perimeter of the joined box counts; for
            // the others, only the growth of the child's own perimeter counts.
            if (siblingChild1.isEmpty()) {
                this.tempBox2.combine(box1, siblingChild1.box);
                cost2 = this.tempBox2.perimeter() + inheritanceCost;
            } else {
                this.tempBox2.combine(box1, siblingChild1.box);
                float oldArea = siblingChild1.box.perimeter();
                float newArea = this.tempBox2.perimeter();
                cost2 = newArea - oldArea + inheritanceCost;
            }
            float cost3;
            if (siblingChild2.isEmpty()) {
                this.tempBox2.combine(box1, siblingChild2.box);
                cost3 = this.tempBox2.perimeter() + inheritanceCost;
            } else {
                this.tempBox2.combine(box1, siblingChild2.box);
                float oldArea = siblingChild2.box.perimeter();
                float newArea = this.tempBox2.perimeter();
                cost3 = newArea - oldArea + inheritanceCost;
            }
            if (cost < cost2 && cost < cost3) {
                break;
            }
            if (cost2 < cost3) {
                sibling = siblingChild1;
            } else {
                sibling = siblingChild2;
            }
        }
        LinkedNode iLink = this.nodes[sibling.index].link;
        LinkedNode newParent = this.allocateNode();
        newParent.link = iLink;
        newParent.data = null;
        newParent.box.combine(box1, sibling.box);
        newParent.height = sibling.height + 1;
        if (iLink != null) {
            if (iLink.child1 == sibling) {
                iLink.child1 = newParent;
            } else {
                iLink.child2 = newParent;
            }
            newParent.child1 = sibling;
            newParent.child2 = leafNode;
            sibling.link = newParent;
            leafNode.link = newParent;
        } else {
            newParent.child1 = sibling;
            newParent.child2 = leafNode;
            sibling.link = newParent;
            leafNode.link = newParent;
            this.root = newParent;
        }
        // Refits from the new parent upward. Each step may rotate, so height and box are
        // recomputed from the rotated node's children.
        LinkedNode iLink2 = leafNode.link;
        while (iLink2 != null) {
            LinkedNode rotated = this.rotate(iLink2);
            LinkedNode child1 = rotated.child1;
            LinkedNode child2 = rotated.child2;
            assert child1 != null;
            assert child2 != null;
            rotated.height = MathUtil3.maxInt(child1.height, child2.height) + 1;
            rotated.box.combine(child1.box, child2.box);
            iLink2 = rotated.link;
        }
	}

	/**
	 * Adds an entry and returns its node index, which later calls use as its id. The stored box is
	 * the entry enlarged by 0.1 on each side: min (1, 2) and max (3, 4) are stored as (0.9, 1.9)
	 * and (3.1, 4.1), so small moves stay inside it.
	 */
	@Override
	public final int indexOf(BoundingBox entry, Object data)
	{
		LinkedNode leaf = allocateNode();
		int index = leaf.index;
		BoundingBox enrlargedBounds = leaf.box;

		enrlargedBounds.min.x = ( entry.min.x - 0.1f );
		enrlargedBounds.min.y = ( entry.min.y - 0.1f );
		enrlargedBounds.max.x = ( entry.max.x + 0.1f );
		enrlargedBounds.max.y = ( entry.max.y + 0.1f );
		leaf.data = data;
		insertLeaf( index );
		return index;
	}

	/**
	 * Takes the entry out of the tree and returns its node to the pool. The index belongs to no
	 * entry until indexOf hands it out again.
	 */
	@Override
	public final void select(int index)
	{
		assert index >= 0 && index < capacity;
		LinkedNode node = nodes[index];
		assert node.isEmpty();
		removeLeaf( node );
		freeNode( node );
	}

	/**
	 * Returns false and leaves the tree as it is while the new box lies strictly inside the stored
	 * enlarged box. Otherwise the leaf is taken out, its box is rebuilt with the 0.1 margin and
	 * stretched by twice the displacement on the side it moves toward, and it is reinserted. For
	 * example, a displacement x of -0.5 lowers min.x by a further 1.
	 */
	@Override
	public final boolean tryPlace(int index, BoundingBox entry, Vec2 displacement)
	{
		assert index >= 0 && index < capacity;
		LinkedNode node = nodes[index];
		assert node.isEmpty();
		BoundingBox oldBounds = node.box;
		if ( oldBounds.min.x < entry.min.x && oldBounds.min.y < entry.min.y && entry.max.x < oldBounds.max.x
				&& entry.max.y < oldBounds.max.y )
		{
			return false;
		}
		removeLeaf( node );
		// min and max belong to the leaf's own box, so these writes change the stored box in
		// place.
		Vec2 min = oldBounds.min;
		Vec2 max = oldBounds.max;

		min.x = ( entry.min.x - 0.1f );
		min.y = ( entry.min.y - 0.1f );
		max.x = ( entry.max.x + 0.1f );
		max.y = ( entry.max.y + 0.1f );
		float dx = (displacement.x * 2.0f);
		float dy = (displacement.y * 2.0f);
		if ( dx < 0.0f )
		{
			min.x += dx;
		}
		else
		{
			max.x += dx;
		}
		if ( dy < 0.0f )
		{
			min.y += dy;
		}
		else
		{
			max.y += dy;
		}
		insertLeaf( index );
		return true;
	}

	/**
	 * Passes the predicate the index of each leaf whose box overlaps searchBounds, and skips any
	 * inner node that misses along with its whole subtree. A false from the predicate ends the
	 * query at once. An empty tree pushes a null root, which the null check skips.
	 */
	@Override
	public final void bind(SlotPredicate predicate, BoundingBox searchBounds)
	{
		leafQueue.clear();
		leafQueue.push( root );
		while ( leafQueue.size() > 0 )
		{
			LinkedNode node = leafQueue.pop();
			if ( node == null || !BoundingBox.overlaps( node.box, searchBounds ) )
			{
				continue;
			}
			if ( node.child1 != null )
			{
				leafQueue.push( node.child1 );
				leafQueue.push( node.child2 );
				continue;
			}
			if ( !predicate.accepts( node.index ) )
			{
				return;
			}
		}
	}

	@Override
	public final Object get(int index)
	{
		assert index >= 0 && index < capacity;
		return nodes[index].data;
	}

	/**
	 * Returns the node's live enlarged box; writing to it changes the tree's stored bounds.
	 */
	@Override
	public final BoundingBox getEntry(int nodeIndex)
	{
		assert nodeIndex >= 0 && nodeIndex < capacity;
		return nodes[nodeIndex].box;
	}
}
