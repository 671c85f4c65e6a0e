/*
 * Keeps the contacts between shapes of different bodies. updatePairs hands this manager to the
 * broad phase as its Callback, and accept turns a reported proxy pair into a contact unless the
 * pair already has one, the bodies refuse each other or the filter rejects it. Each contact is
 * linked into two structures: the manager-wide list headed by contactList (through left and right)
 * and one LinkSlot list per body (through prev and next). destroyContact unlinks both and hands
 * the record back to the allocator. filterContacts re-checks flagged contacts, drops pairs that no
 * longer overlap and updates the rest.
 */
package unnamed;

public class ContactManager implements Callback {

    /**
     * Head of the doubly linked list of all contacts; new contacts are pushed at the head, so
     * following right leads to older ones.
     */
    public LayoutWidget contactList = null;

    public int contactCount = 0;

    /**
     * Used by accept and filterContacts; set to null, it lets through every pair that
     * canCollideWith allows.
     */
    public CollisionFilter filter = new CollisionFilter();

    /**
     * May be null; onEndContact is only sent when it is set, and filterContacts passes it to each
     * contact's update.
     */
    public ContactListener listener = null;

    public DynamicTreeBroadPhase broadPhase;

    private final Physics allocator;

    public ContactManager(Physics movingKeyPoint, EntryRegistry fieldEntryRegistry) {
        this.broadPhase = new DynamicTreeBroadPhase(fieldEntryRegistry);
        this.allocator = movingKeyPoint;
    }

    /**
     * 更新碰撞信息
     */
    public void updatePairs() {
        // accept is the Callback method this manager offers, and it casts each proxy it is given
        // to StateHolder.
        broadPhase.queryPairs(this);
    }



    @Override
    public void accept(Object proxyA, Object proxyB) {

        StateHolder keyPointStore = (StateHolder)proxyA;
        StateHolder fieldState = (StateHolder)proxyB;
        Node nodeA = keyPointStore.state;
        Node nodeB = fieldState.state;
        int indexA = keyPointStore.index;
        int indexB = fieldState.index;
        Body layerEntryA = nodeA.getOwner();
        Body layerEntryB = nodeB.getOwner();

        if(layerEntryA != layerEntryB) {
            // Skip pairs that already have a contact.
            LinkSlot contactSlot = layerEntryB.getContacts();
            boolean shouldCollide = true;
            // Walks from the body's newest slot to older ones through prev, since body.contacts
            // points at the most recently linked slot. A match needs the same two (node, index)
            // pairs in either order, so (A,0,B,1) matches a contact stored as (B,1,A,0).
            while (contactSlot != null){
                if (contactSlot.link == layerEntryA) {
                    Node slotStart = contactSlot.node.getStartAnchor();
                    Node slotEnd = contactSlot.node.getEndAnchor();
                    int slotStartIndex = contactSlot.node.getStartIndex();
                    int slotEndIndex = contactSlot.node.getEndIndex();
                    if ((slotStart == nodeA && slotStartIndex == indexA && slotEnd == nodeB && slotEndIndex == indexB) ||
                            (slotStart == nodeB && slotStartIndex == indexB && slotEnd == nodeA && slotEndIndex == indexA)) {
                        shouldCollide = false;
                        break;
                    }
                }

                contactSlot = contactSlot.prev;
            }

            if(shouldCollide) {

                if(layerEntryB.canCollideWith(layerEntryA)) {
                    if(filter == null || filter.shouldCollide(nodeA, nodeB)) {
                        // A null record means nothing is linked and the count stays the same; the
                        // links below use the record's own start and end anchors, not nodeA and
                        // nodeB.
                        LayoutWidget contactRecord = this.allocator.createContact(nodeA, indexA, nodeB, indexB);
                        if (contactRecord != null) {
                            Node startNode = contactRecord.getStartAnchor();
                            Node endNode = contactRecord.getEndAnchor();
                            contactRecord.getStartIndex();
                            contactRecord.getEndIndex();
                            Body startLayer = startNode.getOwner();
                            Body endLayer = endNode.getOwner();
                            // Push onto the head of the manager-wide list: no left neighbour, and
                            // the old head becomes right.
                            contactRecord.left = null;
                            contactRecord.right = this.contactList;
                            if (this.contactList != null) {
                                this.contactList.left = contactRecord;
                            }
                            this.contactList = contactRecord;
                            // leftSlot joins the start body's list and names the end body as its
                            // link; rightSlot mirrors this for the end body. Each new slot becomes
                            // its body's head, its prev pointing at the former head, whose next is
                            // pointed back at it.
                            contactRecord.leftSlot.node = contactRecord;
                            contactRecord.leftSlot.link = endLayer;
                            contactRecord.leftSlot.next = null;
                            contactRecord.leftSlot.prev = startLayer.contacts;
                            if (startLayer.contacts != null) {
                                startLayer.contacts.next = contactRecord.leftSlot;
                            }
                            startLayer.contacts = contactRecord.leftSlot;
                            contactRecord.rightSlot.node = contactRecord;
                            contactRecord.rightSlot.link = startLayer;
                            contactRecord.rightSlot.next = null;
                            contactRecord.rightSlot.prev = endLayer.contacts;
                            if (endLayer.contacts != null) {
                                endLayer.contacts.next = contactRecord.rightSlot;
                            }
                            endLayer.contacts = contactRecord.rightSlot;
                            // Both bodies are woken only when neither node reports isVisible.
                            if (!startNode.isVisible() && !endNode.isVisible()) {
                                startLayer.setAwake(true);
                                endLayer.setAwake(true);
                            }
                            ++this.contactCount;

                        }
                    }
                }

            }
        }

    }

    /**
     * Expects a contact that accept linked into contactList and both body lists; after unlinking,
     * the record goes back to the allocator.
     */
    public void destroyContact(LayoutWidget contact) {
        Node startNode = contact.getStartAnchor();
        Node endNode = contact.getEndAnchor();
        Body startLayer = startNode.getOwner();
        Body endLayer = endNode.getOwner();
        // Only contacts whose isResolved is true get the end notification, and it is sent before
        // any unlinking.
        if(this.listener != null && contact.isResolved()) {
            this.listener.onEndContact(contact);
        }

        if(contact.left != null) {
            contact.left.right = contact.right;
        }

        if(contact.right != null) {
            contact.right.left = contact.left;
        }

        // If the contact was the head, its right (older) neighbour becomes the head; null empties
        // the list.
        if(contact == this.contactList) {
            this.contactList = contact.right;
        }

        if(contact.leftSlot.next != null) {
            contact.leftSlot.next.prev = contact.leftSlot.prev;
        }

        if(contact.leftSlot.prev != null) {
            contact.leftSlot.prev.next = contact.leftSlot.next;
        }

        // A body's head slot is its newest, so removing it moves the head back to the older prev
        // slot.
        if(contact.leftSlot == startLayer.contacts) {
            startLayer.contacts = contact.leftSlot.prev;
        }

        if(contact.rightSlot.next != null) {
            contact.rightSlot.next.prev = contact.rightSlot.prev;
        }

        if(contact.rightSlot.prev != null) {
            contact.rightSlot.prev.next = contact.rightSlot.next;
        }

        if(contact.rightSlot == endLayer.contacts) {
            endLayer.contacts = contact.rightSlot.prev;
        }

        this.allocator.destroyContact(contact);
        --this.contactCount;
    }


    /**
     * Walks contactList once from the head; whenever a contact is destroyed, its right neighbour
     * is read first, because destroyContact rewrites the contact's links.
     */
    public void filterContacts() {
        LayoutWidget contact = this.contactList;

        while(contact != null) {
            Node startNode = contact.getStartAnchor();
            Node endNode = contact.getEndAnchor();
            int startIndex = contact.getStartIndex();
            int endIndex = contact.getEndIndex();
            Body startLayer = startNode.getOwner();
            Body endLayer = endNode.getOwner();
            // Flag 8 asks for the pair to be checked against the filters again.
            if((contact.flags & 8) == 8 ) {
                if(!endLayer.canCollideWith(startLayer)) {
                    LayoutWidget next = contact.getRight();
                    this.destroyContact(contact);
                    contact = next;
                    continue;
                }

                if(this.filter != null && !this.filter.shouldCollide(startNode, endNode)) {
                    LayoutWidget next = contact.getRight();
                    this.destroyContact(contact);
                    contact = next;
                    continue;
                }
                // -9 is ~8 in two's complement, so this clears only the bit 8 flag once the pair
                // has passed both checks.
                contact.flags &= -9;
            }

            // A body is active when awake and its type is not 0; a contact between two inactive
            // bodies is kept as is, with no overlap test or update.
            boolean activeA = startLayer.isAwake() && startLayer.type != 0;
            boolean activeB = endLayer.isAwake() && endLayer.type != 0;
            if(!activeA && !activeB) {
                contact = contact.getRight();
            } else {
                // The count field of the shape's slot at the stored index is passed to testOverlap
                // as the proxy id.
                int proxyIdA = startNode.slots[startIndex].count;
                int proxyIdB = endNode.slots[endIndex].count;
                boolean overlap = this.broadPhase.testOverlap(proxyIdA, proxyIdB);
                if(!overlap) {
                    LayoutWidget next = contact.getRight();
                    this.destroyContact(contact);
                    contact = next;
                } else {
                    contact.update(this.listener);
                    contact = contact.getRight();
                }
            }
        }
    }
}
