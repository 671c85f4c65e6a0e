package unnamed;

/**
 * Mutable 2D float vector. Most operations change this instance and return it for chaining.
 */
public class Vec2
{

    public Vec2()
    {
        y = 0.0F;
        x = 0.0F;
    }

    public Vec2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    public float getX()
    {
        return x;
    }

    public void setX(float value)
    {
        x = value;
    }

    public float getY()
    {
        return y;
    }

    public void setY(float value)
    {
        y = value;
    }

    public Vec2 set(float newX, float newY)
    {
        x = newX;
        y = newY;
        return this;
    }

    public void setZero()
    {
        y = 0.0F;
        x = 0.0F;
    }

    public Vec2 multiply(float factor)
    {
        x *= factor;
        y *= factor;
        return this;
    }

    /**
     * A null argument returns null and leaves this vector unchanged.
     */
    public Vec2 copyFrom(Vec2 other)
    {
        Vec2 result;
        if(other == null)
        {
            result = null;
        } else
        {
            x = other.x;
            y = other.y;
            result = this;
        }
        return result;
    }

    public static float dot(Vec2 first, Vec2 second)
    {
        return first.x * second.x + first.y * second.y;
    }

    public Vec2 setFrom(Vec other)
    {
        Vec2 result;
        if(other == null)
        {
            result = null;
        } else
        {
            x = other.x;
            y = other.y;
            result = this;
        }
        return result;
    }

    public float magnitude()
    {
        return MathUtil.sqrt(x * x + y * y);
    }

    public float length()
    {
        return MathUtil.sqrt(x * x + y * y);
    }

    public float distanceSquared(Vec2 other)
    {
        // The differences are taken as doubles before squaring, which keeps precision for large
        // coordinates.
        double d = x - other.x;
        double d2 = y - other.y;
        return (float)((d * d) + (d2 * d2));

    }

    public void min(Vec2 other)
    {
        set(x < other.x ? x : other.x, y < other.y ? y : other.y);
    }

    public void max(Vec2 other)
    {
        set(x > other.x ? x : other.x, y > other.y ? y : other.y);
    }

    /**
     * Rotates clockwise in place: (x, y) becomes (y, -x). For example, (1, 0) becomes (0, -1).
     */
    public Vec2 perpendicular()
    {
        set(y, -x);
        return this;
    }

    public Vec2 difference(Vec2 other)
    {
        // Returns a new vector and leaves this one unchanged.
        return subtract(other, null);
    }

    public Vec2 subtract(Vec2 other, Vec2 out)
    {
        Vec2 result;
        if(other == null)
        {
            result = null;
        } else
        {
            // With out null, a new vector is allocated. With other null, the result is null.
            if(out == null)
                out = new Vec2();
            out.x = x - other.x;
            out.y = y - other.y;
            result = out;
        }
        return result;
    }

    public Vec2 add(float dx, float dy)
    {
        x += dx;
        y += dy;
        return this;
    }

    public Vec2 normalize()
    {
        float len = length();
        // A zero-length vector stays at zero instead of dividing by zero.
        if(len != 0.0D)
        {
            float inverse = 1.0F / len;
            x *= inverse;
            y = inverse * y;
        } else
        {
            x = 0.0F;
            y = 0.0F;
        }
        return this;
    }

    public Vec2 negate()
    {
        x = -x;
        y = -y;
        return this;
    }

    public Vec2 scale(float factor)
    {
        x *= factor;
        y *= factor;
        return this;
    }

    public boolean equalsTo(Vec2 other)
    {
        return x == other.x && y == other.y;
    }

    @Override
    public Object clone()
    {
        return new Vec2(x, y);
    }

    public float x;
    public float y;
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);
    private static final Vec2 scratch = new Vec2();

}
