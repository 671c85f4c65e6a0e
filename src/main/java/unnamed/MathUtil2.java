/*
 * Float math helpers: table-based sine and cosine, an atan built from argument reduction and a
 * rational approximation, asin, acos and atan2 derived from it, wrappers over Math, and a static
 * linear congruential random generator.
 */
package unnamed;

import java.util.Random;

public final class MathUtil2
{
    /**
     * Entry i is the sine of i*0.005 degrees; sin only indexes the first 72000 entries.
     */
    static float[] sinTable = new float[72200];
    public static int seed;
    static
    {
        for( int i = 0; i < sinTable.length; i++ )
            sinTable[i] = (float)Math.sin( Math.toRadians( i*(double)0.005f ) );
        seed = (int)System.currentTimeMillis();
    }
    
	public final static Random random = new Random( System.currentTimeMillis() ); 
	
	private MathUtil2(){}
	
	public final static float abs(float a)
	{
		return a < 0 ? -a : a;
	}
	
	public final static float min(float a, float b)
	{
		return a < b ? a : b;
	}
	
	public final static float max(float a, float b)
	{
		return a > b ? a : b;
	}
	
	public static float sin(float x)
	{
		// x radians times 36000/pi (about 11459.155) gives the index in 0.005-degree steps, so x =
		// pi/2 gives 18000, the sine of 90 degrees. The cast truncates toward zero, and negative
		// indices are wrapped up by 72000.
		int idx = ((int)(x * 11459.155f)) % (360*200);
		if(idx < 0)
			idx += (360*200);
		return sinTable[idx];
	}

	public static float cos(float x)
	{
		return sin(x + 1.5707964f);
	}
	
	public static float sqr(float x)
	{
		return x*x;
	}
	
	public static float acos( float x ) 
    {
        // Inputs at or below -1 give pi and at or above 1 give 0; between them, acos = pi/2 -
        // asin.
        if(-1 < x)
        {
            if(x < 1)
            {
                float a = asin(x);
                if(a != Float.NaN)
                    a = (float)(1.5707963267948966 - a);
                return a;
            }
            return 0;
        }
        return 3.14159265f;
    }

    public static float asin( float x ) 
    {
    	if(x <= -1f)
    		return -1.5707963267949f;
    	else if(x >= 1f)
    		return 1.5707963267949f;
    	else
    		return atan( (float)(x/Math.sqrt( 1 - x*x )));
    }

    public static float atan( float x ) 
    {
    	int neg = 0;
    	if(x < 0)
    	{
    		x = -x;
    		neg = 1;
    	}
    	
    	int flip = 0;
    	// Above 1, atan(x) = pi/2 - atan(1/x), which flip undoes at the end.
    	if(x > 1)
    	{
    		flip = 1;
    		x = 1.f/x;
    	}

    	// reduce the argument in 30 degree steps until it is at most 15 degrees
    	int rep = 0;
    	while(x > 0.2617993877991494)
    	{
    		rep++;
    		// Each step uses atan(x) = pi/6 + atan((x*sqrt3 - 1)/(x + sqrt3)). For x = 1, the
    		// steps give about 0.268, then -0.268, and atan(-0.268) plus two pi/6 gives about
    		// 0.785.
    		x = (float)(((float)(x*1.7320508075688772) - 1.0f) * (1.0/(x+1.7320508075688772)));
   		}
    	
   		double xx = x*x;
   		double a = x*(0.55913709/(1.4087812 + xx) + 0.60310579 - xx*0.05160454);
   		while(rep-- > 0)
   		{
   			a += 0.5235987755982988;
   		}
   		
   		if(flip != 0) a = 1.5707963267948966 - a;
   		if(neg != 0) a = -a;
   		return (float)a;
    }
	
	public static float tan(float x)
	{
		return (float)Math.tan((double)x);
	}
	
	public static float sqrt(float x)
	{
		return (float)Math.sqrt(x);
	}
	
    public static float atan2( float y, float x ) 
    {
        return ( y == 0f && x == 0f ) ? 0 : ( x > 0 ? atan( y / x ) : ( x < 0 ? 
        		( y < 0 ? -( 3.1415927f - atan( y / x ) ) : 3.1415927f - atan( -y / x ) ) : ( y < 0 ? -1.570796327f : 1.570796327f ) ) );
    }
    
    public static float toRadians(float x)
    {
    	return (float)(((double)x) / 180.*3.1415927410125732);
    }
    
    public static float toDegrees(float x)
    {
    	return (float)(((double)x) * 180.0/3.1415927410125732);
    }
    
    public static int nextSeed() 
    {
        // Overflow wraps modulo 2^32, as Java int arithmetic does.
        seed = seed * 0x19660D + 0x3C6EF35F;
        return seed;
    }
    
    public static int signum(int n)
    {
    	return n > 0 ? 1 : (n < 0 ? -1 : 0);
    }

    public static int randomBelow( int count ) 
    {
        if ( 0 == count )
            return 0;
        int r = nextSeed();
        // The result lies in 0..count inclusive (count 3 gives r % 4), which lets randomInRange
        // include toInclusive.
        return ( r < 0 ? -r : r ) % ( count + 1 );
    }	

    public static int randomInRange(int fromInclusive, int toInclusive)
    {
    	return randomBelow(toInclusive-fromInclusive) + fromInclusive;
    }
}
