/*
 * Orders Car objects farthest first: b farther than a gives 1, nearer gives -1, equal gives 0.
 */
package unnamed;

public class DepthComparator2 implements Comparison {

	@Override
	public int compare(Object a, Object b) {
		Car c1 = (Car) a;
		Car c2 = (Car) b;
		return c2.getDistance() - c1.getDistance() == 0.0F ? 0 : c2.getDistance() - c1.getDistance() > 0.0F ? 1 : -1;
	}
}
