/*
 * Stores a polyline built from a flat array of x,y,z triples and answers position queries along
 * it. load builds the points and a table of cumulative lengths. pointAt maps a distance to a point
 * by walking from the segment index it cached last time. findClosest and distanceTo map a ground
 * position to a segment and a distance along the path, comparing query x with point x and query y
 * with point z. findClosest keeps the last query and the last closest segment: a nearby query
 * searches locally, and a distant one scans every segment. The vectors and the sample it returns
 * are reused fields, so the next call overwrites them.
 */
package unnamed;

public class CurvePath {
    /**
     * Segment pointAt used last time; each later call starts its walk here.
     */
    public int segment;

    private Vector3f tmpPoint = new Vector3f();
    private Vector3f tmpPoint2 = new Vector3f();
    /**
     * Starting at Float.MAX_VALUE makes the first squared offset overflow to infinity, so the
     * first findClosest call always does the full scan.
     */
    public float lastX = Float.MAX_VALUE, lastY = Float.MAX_VALUE;
    public Vector3f[] points;
    private Vector3f tmpVector = new Vector3f();
    /**
     * lengths[i] is the path distance from point 0 to point i; lengths[0] is 0.
     */
    private float[] lengths;
    private float totalLength, halfLength;
    /**
     * Segment found by the last findClosest call, where the next local search begins.
     */
    int closest = -1;
    boolean closed = false;
    private PathSegment tmpSample = new PathSegment();
    public FloatBlock owner;

    public CurvePath(FloatBlock owner) {
        this.owner = owner;
        load(owner.values);
    }

    /**
     * Interpolates linearly between point index and point index+1. For example, t 0.25 between x 0
     * and x 8 gives x 2. The result is the shared tmpPoint.
     */
    private Vector3f pointAtSegment(int index, float t) {
        Vector3f p0 = points[index];
        Vector3f p1 = points[index + 1];

        tmpPoint.x = p0.x + (p1.x - p0.x) * t;
        tmpPoint.y = p0.y + (p1.y - p0.y) * t;
        tmpPoint.z = p0.z + (p1.z - p0.z) * t;
        return tmpPoint;
    }

    public float getLength() {
        return totalLength;
    }

    /**
     * Projects (x, y) onto segment index in the x/z plane and adds the length before that segment.
     * The offset is normalised and then scaled back by its own length, so the sum is the offset's
     * dot product with the unit direction. Example: a segment from (0,0) to (10,0), lengths[index]
     * 5 and query (4,3) give 4 + 5 = 9.
     */
    public float lengthAt(int index, float x, float y) {
        Vector3f as = points[index];
        Vector3f bs = points[index + 1];
        // normal
        float nx = bs.x - as.x, ny = bs.z - as.z;

        // point
        float px = x - as.x, py = y - as.z;
        float ndl = 1 / (float) Math.sqrt(ny * ny + nx * nx);

        float pdl = (float) Math.sqrt(px * px + py * py);
        float pndl = 1 / pdl;
        return pdl * (px * pndl * (nx * ndl) + py * pndl * (ny * ndl)) + lengths[index];
    }

    /** Samples the segment closest to (x, y). */
    public PathSegment sampleAt(float x, float y) {
        // Every call returns the same sample object, overwritten each time.
        tmpSample.offset = x;
        tmpSample.z = y;
        tmpSample.setSegment(points, findClosest(x, y));
        return tmpSample;
    }


    public Vector3f pointAt(float distance) {
        // Wraps the distance into [0, totalLength). With length 100, -30 becomes 70 and 250
        // becomes 50.
        while (distance < 0) {
            distance += totalLength;
        }
        while (distance >= totalLength) {
            distance -= totalLength;
        }
        // If the cached segment starts past the distance, walk back until a segment starts at or
        // before it. Otherwise walk forward to the first point at or past the distance, then step
        // back one.
        if (lengths[segment] > distance) {
            do {
                segment--;
                if (segment < 0) {
                    segment = points.length - 1;
                }
            } while (lengths[segment] > distance);
        } else {
            do {
                segment++;
                if (segment >= points.length) {
                    segment = 0;
                }
            } while (lengths[segment] < distance);
            segment--;
        }
        int index = segment;
        float segmentLength = lengths[segment + 1] - lengths[segment];
        // Fraction along the segment. Lengths 40 and 60 with distance 45 give 5/20 = 0.25.
        float segmentProgress = (distance - lengths[segment]) / segmentLength;
        return pointAtSegment(index, segmentProgress);
    }

    public Vector3f normalAt(Vector3f normal) {

        // Builds a horizontal vector from normal with x and z swapped and one sign flipped, then
        // passes it to cross with normal.
        tmpPoint2.x = -normal.z;
        tmpPoint2.y = 0;
        tmpPoint2.z = +normal.x;

        return tmpPoint2.cross(normal);


    }

    public void load(float[] points) {
        // Only whole triples count, so 10 floats give 3 points and the last float is ignored.
        this.points = new Vector3f[points.length / 3];
        this.lengths = new float[this.points.length];
        Vector3f start = new Vector3f(points[0], points[1], points[2]);
        lengths[0] = 0;
        totalLength = 0;

        this.points[0] = start;
        for (int i = 1; i < this.points.length; i++) {
            Vector3f coord = new Vector3f(points[i * 3], points[i * 3 + 1],
                    points[i * 3 + 2]);
            this.points[i] = coord;
            totalLength += this.points[i].distance(this.points[i - 1]);
            lengths[i] = totalLength;
        }
        // The total is reset to the cumulative length at the second-last point. The last segment
        // is therefore left out of the length pointAt wraps by.
        totalLength = lengths[this.points.length - 2];
        halfLength = totalLength * 0.5f;
    }

    /** Returns the distance along the path at the point nearest to (x, y). */
    public float distanceTo(float x, float y) {
        return lengthAt(findClosest(x, y), x, y);
    }

    public int findClosest(float x, float y) {
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        // Queries more than 100 unit sizes away from the previous one use the full scan. Nearer
        // ones search outward from the last closest segment.
        float rad = GameConfig.unitSize * 100;
        if (dx * dx + dy * dy > rad * rad) {
            System.out.println("SLOW FINDCLOSEST------------------");
            closest = findClosestFull(x, y);
            return closest;
        }

        // search near the last found segment
        float distance;
        float clst;
        int start = closest;
        int a, i = 0;
        Vector3f as, bs;

        as = points[start];
        bs = points[start + 1];
        clst = Collision.segmentDistance(x, y, as.x, as.z, bs.x,
                bs.z);
        // Walks in both directions and wraps at the ends, stopping once the distance stops
        // shrinking (forward, once it grows or the walk comes round to the start); exceptions
        // leave the previous closest value in place.
        try {
            // walk forward while the segments get closer
            a = start + 1;
            while (true) {
                i++;
                // Wraps from past the last segment back to segment 0, so the search treats the
                // path as a loop.
                if (a > points.length - 2) a = 0;
                as = points[a];
                bs = points[a + 1];
                distance = Collision.segmentDistance(x, y, as.x, as.z, bs.x,
                        bs.z);

                // The forward walk accepts ties. The a != start test ends it once it has wrapped
                // round to the starting segment.
                if (distance <= clst && a != start) {
                    clst = distance;
                    closest = a;
                    a++;
                } else break;
            }
            if (i > 5) System.out.println("t1 -----------" + i);
            // then walk backward from the starting segment
            a = start - 1;
            i = 0;
            while (true) {
                i++;
                // The backward walk wraps to the last segment below 0. It needs a strictly smaller
                // distance, so it stops on a tie.
                if (a < 0) a = points.length - 2;
                as = points[a];
                bs = points[a + 1];
                distance = Collision.segmentDistance(x, y, as.x, as.z, bs.x,
                        bs.z);

                if (distance < clst) {
                    clst = distance;
                    closest = a;
                    a--;
                } else break;
            }
            if (i > 5) System.out.println("t2 -----------" + i);
        } catch (Exception e) {
        }

        return closest;
    }

    public int findClosestFull(float x, float y) {
        int closestfast = -1;
        float distance = Float.MAX_VALUE;
        Vector3f as, bs;
        // Keeps the first segment with the smallest distance. Returns -1 when there are fewer than
        // two points.
        for (int a = 0; a < points.length - 1; a++) {
            as = points[a];
            bs = points[a + 1];
            float d2s = Collision.segmentDistance(x, y, as.x, as.z, bs.x,
                    bs.z);
            if (d2s < distance) {
                distance = d2s;
                closestfast = a;
            }
        }
        return closestfast;
    }
}
