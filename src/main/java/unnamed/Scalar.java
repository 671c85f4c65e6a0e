/*
 * Mutable holder for one float, zero by default.
 */
package unnamed;

public class Scalar {
	public float x;
	
	public Scalar(){}
	
	public Scalar(float x) {
		this.x = x;
	}
}
