/*
 * 3x3 float matrix stored as three column vectors. Multiplication, solves and inverses write into
 * caller-supplied outputs rather than allocating. The 2D variants use only the upper-left 2x2
 * block. A zero determinant does not throw: it stays 0, so solves and inverses produce zeros.
 */
package unnamed;

public class Matrix3
{
	/**
	 * Shared instance; its column fields are final but their components can still be written, so
	 * callers must not modify it.
	 */
	public static final Matrix3 IDENTITY;
	public final Vec3 col0;
	public final Vec3 col1;
	public final Vec3 col2;
	
	public Matrix3()
	{
		this.col0 = new Vec3();
		this.col1 = new Vec3();
		this.col2 = new Vec3();
	}
	
	public Matrix3(final Vec3 c1, final Vec3 c2, final Vec3 c3)
	{
		this.col0 = c1.clone();
		this.col1 = c2.clone();
		this.col2 = c3.clone();
	}
	
	/**
	 * Computes A·v as a sum of columns weighted by v's components. out must not be v, because
	 * out.x is written before v.y and v.z are read.
	 */
	public static final void multiply(final Matrix3 A, final Vec3 v, final Vec3 out)
	{
		assert out != v;
		out.x = v.x * A.col0.x + v.y * A.col1.x + v.z * A.col2.x;
		out.y = v.x * A.col0.y + v.y * A.col1.y + v.z * A.col2.y;
		out.z = v.x * A.col0.z + v.y * A.col1.z + v.z * A.col2.z;
	}
	
	/**
	 * Uses only the upper-left 2x2 block and follows the same rule that out must not be v.
	 */
	public static final void multiplyVec(final Matrix3 A, final Vec2 v, final Vec2 out)
	{
		assert v != out;
		out.y = A.col0.y * v.x + A.col1.y * v.y;
		out.x = A.col0.x * v.x + A.col1.x * v.y;
	}
	
	/**
	 * Solves by Cramer's rule: det is col0·(col1×col2), and each unknown comes from replacing one
	 * column with b. x serves as scratch for the cross products before its final components are
	 * set, so b must not be x. For example, the identity and b=(1,2,3) give det 1 and x=(1,2,3).
	 */
	public final void solve(final Vec3 b, final Vec3 x)
	{
		assert b != x;
		Vec3.cross(this.col1, this.col2, x);
		float det = Vec3.dot(this.col0, x);
		if (det != 0.0f)
			det = 1.0f / det;
		Vec3.cross(this.col1, this.col2, x);
		final float x2 = det * Vec3.dot(b, x);
		Vec3.cross(b, this.col2, x);
		final float y = det * Vec3.dot(this.col0, x);
		Vec3.cross(this.col1, b, x);
		final float z = det * Vec3.dot(this.col0, x);
		x.x = x2;
		x.y = y;
		x.z = z;
	}
	
	/**
	 * Cramer's rule on the upper-left 2x2 block. For example, a11=2, a14=4, others 0 and b=(2,8)
	 * give det 8 and x=(1,2). With det 0 the result is (0,0).
	 */
	public final void solveVec(final Vec2 b, final Vec2 x)
	{
		final float a11 = this.col0.x;
		final float a12 = this.col1.x;
		final float a13 = this.col0.y;
		final float a14 = this.col1.y;
		float det = a11 * a14 - a12 * a13;
		if (det != 0.0f)
			det = 1.0f / det;
		x.x = det * (a14 * b.x - a12 * b.y);
		x.y = det * (a11 * b.y - a13 * b.x);
	}
	
	/**
	 * Writes the inverse of the upper-left 2x2 block into B and zeroes the rest of B's third row
	 * and column, including col2.z. For example, diag(2,4) gives diag(0.5,0.25).
	 */
	public void invertTo(final Matrix3 B)
	{
		final float a11 = this.col0.x;
		final float a12 = this.col1.x;
		final float a13 = this.col0.y;
		final float a14 = this.col1.y;
		float det = a11 * a14 - a12 * a13;
		if (det != 0.0f)
			det = 1.0f / det;
		B.col0.x = det * a14;
		B.col1.x = det * -a12;
		B.col0.z = 0.0f;
		B.col0.y = det * -a13;
		B.col1.y = det * a11;
		B.col1.z = 0.0f;
		B.col2.x = 0.0f;
		B.col2.y = 0.0f;
		B.col2.z = 0.0f;
	}
	
	/**
	 * The determinant uses all nine entries, but the cofactors read only the diagonal and upper
	 * triangle (col1.x, col2.x, col2.y). The result is mirrored into B's lower triangle, so B
	 * always comes out symmetric.
	 */
	public void invertSymmetricTo(final Matrix3 B)
	{
		final float bx = this.col1.y * this.col2.z - this.col1.z * this.col2.y;
		final float by = this.col1.z * this.col2.x - this.col1.x * this.col2.z;
		final float bz = this.col1.x * this.col2.y - this.col1.y * this.col2.x;
		float det = this.col0.x * bx + this.col0.y * by + this.col0.z * bz;
		if (det != 0.0f)
			det = 1.0f / det;
		final float a11 = this.col0.x;
		final float a13 = this.col1.x;
		final float a15 = this.col2.x;
		final float a18 = this.col1.y;
		final float a19 = this.col2.y;
		final float a21 = this.col2.z;
		B.col0.x = det * (a18 * a21 - a19 * a19);
		B.col0.y = det * (a15 * a19 - a13 * a21);
		B.col0.z = det * (a13 * a19 - a15 * a18);
		B.col1.x = B.col0.y;
		B.col1.y = det * (a21 * a11 - a15 * a15);
		B.col1.z = det * (a15 * a13 - a19 * a11);
		B.col2.x = B.col0.z;
		B.col2.y = B.col1.z;
		B.col2.z = det * (a11 * a18 - a13 * a13);
	}
	
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		final Matrix3 other = (Matrix3)obj;
		if (this.col0 == null)
		{
			if (other.col0 != null)
				return false;
		}
		else if (!this.col0.equals(other.col0))
			return false;
		if (this.col1 == null)
		{
			if (other.col1 != null)
				return false;
		}
		else if (!this.col1.equals(other.col1))
			return false;
		if (this.col2 == null)
		{
			if (other.col2 != null)
				return false;
		}
		else if (!this.col2.equals(other.col2))
			return false;
		return true;
	}
	
	/**
	 * Combines the three column hashes with the usual 31 multiplier, counting null columns as 0 to
	 * match the null handling in equals.
	 */
	@Override
	public int hashCode()
	{
		int result = 1;
		result = 31 * result + ((this.col0 == null) ? 0 : this.col0.hashCode());
		result = 31 * result + ((this.col1 == null) ? 0 : this.col1.hashCode());
		result = 31 * result + ((this.col2 == null) ? 0 : this.col2.hashCode());
		return result;
	}
	
	static
	{
		IDENTITY = new Matrix3(new Vec3(1.0f, 0.0f, 0.0f),
				new Vec3(0.0f, 1.0f, 0.0f),
				new Vec3(0.0f, 0.0f, 1.0f));
	}
}
