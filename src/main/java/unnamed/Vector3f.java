/*
 * Mutable 3D float vector. scale, add, negate, normalize, lerp, rotateY and crossInPlace change
 * this vector; sum, subtractCopy and cross without an out argument build new vectors. The methods
 * that check for null, such as sum and set(Vector3f), return null when given null.
 */
package unnamed;

public class Vector3f
{
	public Vector3f()
	{
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
	}

	public Vector3f(float f, float f1, float f2)
	{
		x = f;
		y = f1;
		z = f2;
	}

	public Vector3f(Vector3f vector3f)
	{
		x = vector3f.x;
		y = vector3f.y;
		z = vector3f.z;
	}

	public float getX()
	{
		return x;
	}

	public void setX(float f)
	{
		x = f;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float f)
	{
		y = f;
	}

	public float getZ()
	{
		return z;
	}

	public void setZ(float f)
	{
		z = f;
	}

	public final Vector3f set(float f, float f1, float f2)
	{
		x = f;
		y = f1;
		z = f2;
		return this;
	}

	public Vector3f scale(float f)
	{
		x *= f;
		y *= f;
		z *= f;
		return this;
	}

	public Vector3f negate()
	{
		x = -x;
		y = -y;
		z = -z;
		return this;
	}

	public Vector3f sum(Vector3f vector3f)
	{
		// Returns a new vector and leaves this one unchanged.
		return vector3f != null ? new Vector3f(x + vector3f.x, y + vector3f.y, z + vector3f.z) : null;
	}

	public float dot(Vector3f vector3f)
	{
		return x * vector3f.x + y * vector3f.y + z * vector3f.z;
	}

	public final Vector3f normalize()
	{
		// A vector whose squared length is within 0.0001 of 1 is left as it is; (3,0,4) has 25, so
		// it is scaled by 0.2 to (0.6,0,0.8).
		float f = lengthSquared();
		if(MathUtil2.abs(f - 1.0F) > 0.0001F)
		{
			// A squared length no greater than Float.MIN_VALUE counts as zero and gives the zero
			// vector.
			if(f > Float.MIN_VALUE)
			{
				float f1 = 1.0F / MathUtil2.sqrt(f);
				x *= f1;
				y *= f1;
				z = f1 * z;
			} else
			{
				x = 0.0F;
				y = 0.0F;
				z = 0.0F;
			}
		}
		return this;
	}

	public float length()
	{
		return MathUtil2.sqrt(lengthSquared());
	}

	public float lengthSquared()
	{
		return x * x + y * y + z * z;
	}

	public Vector3f set(Vector3f vector3f)
	{
		if(vector3f == null)
		{
			return null;
		} else
		{
			x = vector3f.x;
			y = vector3f.y;
			z = vector3f.z;
			return this;
		}
	}

	public final void lerp(Vector3f vector3f, float f)
	{
		// Moves toward the argument by the fraction f: from (0,0,0) toward (2,4,6) with f 0.5
		// gives (1,2,3).
		x += (vector3f.x - x) * f;
		y += (vector3f.y - y) * f;
		z += (vector3f.z - z) * f;
	}

	public Vector3f add(float f, float f1, float f2)
	{
		x += f;
		y += f1;
		z += f2;
		return this;
	}

	public Vector3f add(Vector3f vector3f)
	{
		x += vector3f.x;
		y += vector3f.y;
		z += vector3f.z;
		return this;
	}

	public float distance(Vector3f vector3f)
	{
		return MathUtil2.sqrt(distanceSquared(vector3f));
	}

	public float distanceSquared(Vector3f vector3f)
	{
		float f = x - vector3f.x;
		float f1 = y - vector3f.y;
		float f2 = z - vector3f.z;
		return f * f + f1 * f1 + f2 * f2;
	}

	public Vector3f subtract(Vector3f vector3f, Vector3f vector3f1)
	{
		if(vector3f == null)
			return null;
		if(vector3f1 == null)
			vector3f1 = new Vector3f();
		vector3f1.x = x - vector3f.x;
		vector3f1.y = y - vector3f.y;
		vector3f1.z = z - vector3f.z;
		return vector3f1;
	}

	public Vector3f subtractCopy(Vector3f vector3f)
	{
		return subtract(vector3f, null);
	}

	public Vector3f subtractInPlace(Vector3f vector3f)
	{
		x -= vector3f.x;
		y -= vector3f.y;
		z -= vector3f.z;
		// Subtracts from this vector, then returns a new copy of the result rather than this.
		return new Vector3f(this);
	}

	public Vector3f cross(float f, float f1, float f2, Vector3f vector3f)
	{
		if(vector3f == null)
			vector3f = new Vector3f();
		// Cross product written into out, or into a new vector when out is null: (1,0,0) with
		// (0,1,0) gives (0,0,1).
		vector3f.set(y * f2 - z * f1, z * f - x * f2, x * f1 - y * f);
		return vector3f;
	}

	public Vector3f crossInPlace(float f, float f1, float f2)
	{
		// Results go to temporaries first, because each formula still needs the old x, y and z.
		float f3 = y * f2 - z * f1;
		float f4 = z * f - x * f2;
		float f5 = x * f1 - y * f;
		x = f3;
		y = f4;
		z = f5;
		return this;
	}

	public Vector3f cross(Vector3f vector3f, Vector3f vector3f1)
	{
		return cross(vector3f.x, vector3f.y, vector3f.z, vector3f1);
	}

	public Vector3f cross(Vector3f vector3f)
	{
		return cross(vector3f, null);
	}

	public Vector3f crossInPlace(Vector3f vector3f)
	{
		return crossInPlace(vector3f.x, vector3f.y, vector3f.z);
	}

	public void rotateY(float f)
	{
		// Rotates about the Y axis by f radians: (1,0,0) turned by pi/2 becomes about (0,0,1).
		float f1 = (float)Math.cos(f);
		float f2 = (float)Math.sin(f);
		float f3 = x;
		float f4 = z;
		x = (f3 * f1 - f4 * f2);
		z = (f4 * f1 + f3 * f2);
	}

	@Override
	public int hashCode()
	{
		// Components are truncated to int and shifted, and their bits can overlap; (1,2,3)
		// combines 65536, 512 and 3 into 66051.
		return (int)x << 16 | (int)y << 8 | (int)z;
	}

	@Override
	public String toString()
	{
		return "Vector3f [X=" + x + ", Y=" + y + ", Z=" + z + "]";
	}
	public static final Vector3f ZERO;
	public static final Vector3f UNIT_X;
	public static final Vector3f UNIT_Y;
	public static final Vector3f UNIT_Z;
	public static final Vector3f ONE;
	public float x;
	public float y;
	public float z;
	/**
	 * The constant vectors are created once, when the class loads.
	 */
	static
	{
		ZERO = new Vector3f(0.0F, 0.0F, 0.0F);
		UNIT_X = new Vector3f(1.0F, 0.0F, 0.0F);
		UNIT_Y = new Vector3f(0.0F, 1.0F, 0.0F);
		UNIT_Z = new Vector3f(0.0F, 0.0F, 1.0F);
		ONE = new Vector3f(1.0F, 1.0F, 1.0F);
	}
}
