/*
 * Groups two SupportSet and two Transform2D objects, each allocated once per pair in the
 * constructor, together with a dirty flag.
 */
package unnamed;

public class ContactPair {

    public boolean dirty;
    public SupportSet stateA;
    public SupportSet stateB;
    public Transform2D cacheA;
    public Transform2D cacheB;

    public ContactPair() {
        this.stateA = new SupportSet();
        this.stateB = new SupportSet();
        this.cacheA = new Transform2D();
        this.cacheB = new Transform2D();
    }

}
