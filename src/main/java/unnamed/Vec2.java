/*
 * Mutable 2D float vector. Most instance methods change this vector and return it for chaining,
 * while minus and clone allocate a new one. The static helpers write into an output the caller
 * provides.
 */
package unnamed;

public class Vec2 {
	public float x;
	public float y;

	public Vec2() {
		this(0.0F, 0.0F);
	}

	public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vec2(Vec2 v2) {
        this(v2.x, v2.y);
    }

	public static final float dot(Vec2 v1, Vec2 v2) {
		return v1.x * v2.x + v1.y * v2.y;
	}
    /**
     * Scalar-times-vector cross product, (-s·y, s·x); for example, angle 2 on (1,0) gives (0,2).
     * src.x is saved first, so outVec may be src.
     */
    public static final void rotateCcw(float angle, Vec2 src, Vec2 outVec) {
        float f1 = src.x;
        outVec.x = (-angle * src.y);
        outVec.y = (f1 * angle);
    }
    /**
     * Vector-times-scalar cross product, (s·y, -s·x). The output must differ from src, because x
     * is overwritten before it is read.
     */
    public static final void rotateCw(Vec2 src, float angle, Vec2 outVec) {
        assert(outVec != src);
        outVec.x = (src.y * angle);
        outVec.y = (-angle * src.x);
    }
	/**
	 * The z component of the 3D cross product: (1,0) × (0,1) is 1, and reversing the order gives
	 * -1.
	 */
	public static final float cross(Vec2 a, Vec2 b) {
        return (a.x * b.y - a.y * b.x);
    }

    /**
     * Gives the same result as rotateCcw, but asserts that the vectors are distinct.
     */
    public static final void rotateCcwTo(float angle, Vec2 src, Vec2 dst) {
        assert(dst != src);
        dst.x = (-angle * src.y);
        dst.y = (src.x * angle);
    }



	
	public final Vec2 scale(float scalar) {
        this.x *= scalar;
        this.y *= scalar;
        return this;
    }

	public final Vec2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

    public final Vec2 set(Vec2 v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}

	public final Vec2 set(Vector2f v) {
		this.x = v.x;
		this.y = v.y;
		return this;
	}

	public final void setZero() {
		this.x = 0.0F;
		this.y = 0.0F;
	}
	
	public void read(DataReader in) {
		this.x = in.readFloat();
		this.y = in.readFloat();
	}



    public final Vec2 negate() {
        this.x = (-this.x);
        this.y = (-this.y);
        return this;
    }

    public final Vec2 translate(float dx, float dy) {
        this.x += dx;
        this.y += dy;
        return this;
    }
    public final Vec2 minus(Vec2 v) {
        return new Vec2(this.x - v.x, this.y - v.y);
    }

    public final float length() {
        // Uses MathUtil3.sqrt, while distanceTo uses Math.sqrt.
        return MathUtil3.sqrt(this.x * this.x + this.y * this.y);
    }

    public float distanceTo(float x,float y){
        float dx = x - this.x;
        float dy = y - this.y;
        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    public final Vec2 add(Vec2 v) {
        this.x += v.x;
        this.y += v.y;
        return this;
    }

    public final float lengthSquared() {
        return this.x * this.x + this.y * this.y;
    }

    public final Vec2 subtract(Vec2 v) {
        this.x -= v.x;
        this.y -= v.y;
        return this;
    }

    /**
     * Returns the length before scaling; for example, (3,4) becomes (0.6,0.8) and returns 5. Below
     * float epsilon the vector is left unchanged and 0 is returned.
     */
    public final float normalize() {
        float len = length();
        if(len < 1.19209290E-7f){
            len = 0.0F;
        }else{
        	float invLength = 1.0F / len;
            this.x *= invLength;
            this.y *= invLength;
        }
        return len;
    }
	
	@Override
	public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj){
			equal = true;
        }else if (obj == null){
        	equal = false;
        }else{
        	Vec2 other = (Vec2) obj;
            // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, matching
            // hashCode. A non-Vec2 argument throws ClassCastException.
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(other.x))
				equal = false;
            else if (Float.floatToIntBits(this.y) != Float.floatToIntBits(other.y)){
            	equal = false;
            }
        }

        return equal;
    }
	
	public final boolean isFinite() {
		return (!Float.isNaN(this.x)) && (!Float.isInfinite(this.x)) && (!Float.isNaN(this.y)) && (!Float.isInfinite(this.y));
	}
	
	@Override
	public final Vec2 clone() {
        return new Vec2(this.x, this.y);
    }

	
	@Override
	public int hashCode() {
		return (31 + Float.floatToIntBits(this.x)) * 31 + Float.floatToIntBits(this.y);
	}

	@Override
	public final String toString() {
		return "(" + this.x + "," + this.y + ")";
	}
}
