/*
 * Returns one Vec2 array per requested length, creating it on the first request. Later calls with
 * the same length get that same array, so those callers share its points.
 */
package unnamed;

import java.util.Hashtable;

public class PointArrayCache
{

	 public Vec2[] getPoints(int num)
	{
	    // Integer keys compare by value, so a fresh Integer still finds the existing entry.
	    if(!this.cache.containsKey(new Integer(num)))
	        this.cache.put(new Integer(num), new PointArrayHolder(this.createPoints(num)));
	    return ((PointArrayHolder)this.cache.get(new Integer(num))).points;
	}
	 
	 protected Vec2[] createPoints(int num)
	    {
	      Vec2[] points = new Vec2[num];
	      for (int i = 0; i < points.length; ++i)
	      {
	    	  points[i] = new Vec2();
	      }
	      return points;
	    }
	private final Hashtable cache = new Hashtable();
}
