/*
 * Keeps at most capacity entries in a Hashtable, with the same nodes linked in a list from most
 * recently used (head) to least recently used (tail). get is the only public entry: a hit is moved
 * to the head. On a miss, a new node comes from create, or, once full, the tail node is recycled
 * through store. Subclasses supply those two hooks.
 */
package unnamed;

import java.util.Hashtable;

public abstract class LruCache {
    private int size = 0;
    private int capacity;
    private Hashtable map;
    private LinkableNode head;
    private LinkableNode tail;

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.map = new Hashtable(capacity);
    }

    /**
     * Unlinks the tail and empties the list when it was the only node. The removed node keeps its
     * own links, so get clears them afterwards.
     */
    private void removeTail() {
        LinkableNode node = tail;
        if (node != null) {
            if (node.prev != null)
                tail.prev.next = null;
            else
                head = null;
            tail = tail.prev;
        }
    }

    /**
     * Splices the node out of its place, if it has one, and links it before head. This also
     * handles a freshly created node whose prev and next are both null.
     */
    private void moveToHead(LinkableNode node) {
        if (node != head) {
            if (node.prev != null)
                node.prev.next = node.next;
            if (node.next != null)
                node.next.prev = node.prev;
            if (tail == node)
                tail = node.prev;
            if (head != null) {
                node.next = head;
                head.prev = node;
            }
            head = node;
            node.prev = null;
            if (tail == null)
                tail = head;
        }
    }

    public Object get(Object key) {
        LinkableNode result = (LinkableNode) map.get(key);
        if (result != null) {
            moveToHead(result);
        } else {
            // Recycling takes the tail, so this branch needs a non-empty list, which holds when
            // capacity is at least 1.
            if (size >= capacity) {
                // full: evict the least recently used node and reuse it for the new key
                result = tail;
                map.remove(result.value);
                removeTail();
                result.prev = null;
                result.next = null;
                store(key, result);
            } else {
                // New nodes get consecutive indices 0, 1, 2, … up to capacity - 1, because size
                // only grows here.
                result = create(key, size);
                size++;
            }
            map.put(key, result);
            // The node records its key in value so that a later eviction can remove the matching
            // map entry.
            result.value = key;
            moveToHead(result);
        }
        return result;
    }

    public abstract LinkableNode create(Object key, int index);

    public abstract void store(Object key, LinkableNode node);
}
