/*
 * Sorts Car objects by ascending trackProgress; compare casts both arguments to Car, so any other
 * type throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class DepthComparator implements Comparator {

	final TrainController owner;

	public DepthComparator(TrainController owner) {
		this.owner = owner;
	}

	public int compareDepth(Car cars, Car cars1) {
		Float f1 = new Float(cars.trackProgress);
		Float f2 = new Float(cars1.trackProgress);
		// Float.compareTo ranks NaN above all numbers and -0.0 below 0.0.
		return f1.compareTo(f2);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareDepth((Car) obj1, (Car) obj2);
	}
}
