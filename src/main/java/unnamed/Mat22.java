/*
 * Holds a 2x2 float matrix as two column vectors and gives the few operations a joint solver
 * needs: multiply by a vector, solve a linear system, invert and zero. multiply, solve and invert
 * write their results into objects the caller passes in. equals and hashCode compare and combine
 * the two columns.
 */
package unnamed;

/**
 * A 2-by-2 matrix. Stored in column-major order.
 * 
 */
public class Mat22 {

	public final Vec2 col1;

	public final Vec2 col2;

	public Mat22() {
		col1 = new Vec2();
		col2 = new Vec2();
	}

	public Mat22(Vec2 c1, Vec2 c2) {
		col1 = c1.clone();
		col2 = c2.clone();
	}

	public static final void multiply(Mat22 A, Vec2 v, Vec2 out) {
		// out must differ from v, since out.x is written before out.y reads v.x.
		assert v != out;

		out.x = A.col1.x * v.x + A.col2.x * v.y;
		out.y = A.col1.y * v.x + A.col2.y * v.y;
	}

	@Override
	public final Mat22 clone() {
		return new Mat22(col1, col2);
	}

	public final void solve(Vec2 b, Vec2 x) {
		float a11 = col1.x;
		float a12 = col2.x;
		float a21 = col1.y;
		float a22 = col2.y;
		float det = a11 * a22 - a12 * a21;
		// A singular matrix leaves det at 0, so x comes out as (0,0) with no division by zero.
		// Example: columns (2,0) and (0,4) with b = (2,8) give det 8, then x = (1,2).
		if (det != 0.0f) {
			det = 1.0f / det;
		}
		float b1 = b.x;
		float b2 = b.y;
		x.x = det * (a22 * b1 - a12 * b2);
		x.y = det * (a11 * b2 - a21 * b1);
	}

	public final void invert(Mat22 M) {
		// All four entries are read into locals before any write, so M may be this matrix itself.
		float a = col1.x;
		float b = col2.x;
		float c = col1.y;
		float d = col2.y;
		float det = 1.0f / (a * d - b * c);
		M.col1.x = d * det;
		M.col2.x = -b * det;
		M.col1.y = -c * det;
		M.col2.y = a * det;
	}

	public final void setZero() {
		col1.x = 0.0f;
		col2.x = 0.0f;
		col1.y = 0.0f;
		col2.y = 0.0f;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		final Mat22 other = (Mat22) obj;
		if (col1 == null) {
			if (other.col1 != null) {
				return false;
			}
		} else if (!col1.equals(other.col1)) {
			return false;
		}
		if (col2 == null) {
			if (other.col2 != null) {
				return false;
			}
		} else if (!col2.equals(other.col2)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		result = 31 * result + (col1 == null ? 0 : col1.hashCode());
		result = 31 * result + (col2 == null ? 0 : col2.hashCode());
		return result;
	}

	@Override
	public String toString() {
		String s = "";
		// Printed row by row, so each line takes one entry from each column.
		s += "[" + col1.x + "," + col2.x + "]\n";
		s += "[" + col1.y + "," + col2.y + "]";
		return s;
	}
}
