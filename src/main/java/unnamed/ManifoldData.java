/*
 * Plain holder of counts, time, mass and bounds. Its vectors are final, so an instance is reused
 * by changing their contents.
 */
package unnamed;

class ManifoldData
{
	int count;
	int index;
	float time;
	float mass;
	final Vec2 minBounds = new Vec2();
	final Vec2 maxBounds = new Vec2();
	final Vec2 minCorner = new Vec2();
	final Vec2 maxCorner = new Vec2();
	final Vec2 center = new Vec2();
}
