/*
 * Mutable 2D float vector: most operations change this instance and return it for chaining, while
 * subtract, difference and clone give other objects. copyFrom and setFrom return null and leave
 * the vector unchanged when given null.
 */
package unnamed;

public class Vector2f
{

    public Vector2f()
    {
        y = 0.0F;
        x = 0.0F;
    }

    public Vector2f(float x, float y)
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

    public Vector2f set(float newX, float newY)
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

    public Vector2f multiply(float factor)
    {
        x *= factor;
        y *= factor;
        return this;
    }

    public Vector2f copyFrom(Vector2f other)
    {
        Vector2f result;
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

    public static float dot(Vector2f first, Vector2f second)
    {
        return first.x * second.x + first.y * second.y;
    }

    public Vector2f setFrom(Vec2 other)
    {
        Vector2f result;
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

    /**
     * magnitude and length compute the same value.
     */
    public float magnitude()
    {
        return MathUtil2.sqrt(x * x + y * y);
    }

    public float length()
    {
        return MathUtil2.sqrt(x * x + y * y);
    }

    public float distanceSquared(Vector2f other)
    {
        // Differences are squared in double and cast back, so (3,4) against the origin gives 25.
        double d = x - other.x;
        double d2 = y - other.y;
        return (float)((d * d) + (d2 * d2));

    }

    /**
     * Componentwise minimum: (1,5) with (3,2) becomes (1,2); max works the same way with the
     * larger component.
     */
    public void min(Vector2f other)
    {
        set(x < other.x ? x : other.x, y < other.y ? y : other.y);
    }

    public void max(Vector2f other)
    {
        set(x > other.x ? x : other.x, y > other.y ? y : other.y);
    }

    /**
     * Turns the vector a quarter turn clockwise in place: (1,0) becomes (0,-1).
     */
    public Vector2f perpendicular()
    {
        set(y, -x);
        return this;
    }

    public Vector2f difference(Vector2f other)
    {
        return subtract(other, null);
    }

    /**
     * A null out gets a fresh vector; a null other returns null with nothing written.
     */
    public Vector2f subtract(Vector2f other, Vector2f out)
    {
        Vector2f result;
        if(other == null)
        {
            result = null;
        } else
        {
            if(out == null)
                out = new Vector2f();
            out.x = x - other.x;
            out.y = y - other.y;
            result = out;
        }
        return result;
    }

    public Vector2f add(float dx, float dy)
    {
        x += dx;
        y += dy;
        return this;
    }

    public Vector2f normalize()
    {
        // A zero length gives the zero vector instead of dividing by zero; (3,4) becomes
        // (0.6,0.8).
        float len = length();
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

    public Vector2f negate()
    {
        x = -x;
        y = -y;
        return this;
    }

    public Vector2f scale(float factor)
    {
        x *= factor;
        y *= factor;
        return this;
    }

    public boolean equalsTo(Vector2f other)
    {
        // Exact float comparison with no tolerance, so tiny rounding differences count as unequal.
        return x == other.x && y == other.y;
    }

    @Override
    public Object clone()
    {
        return new Vector2f(x, y);
    }

    public float x;
    public float y;
    public static final Vector2f ZERO = new Vector2f(0.0F, 0.0F);
    private static final Vector2f scratch = new Vector2f();

}
