/*
 * Holds three CurvePath references given at construction. Both getStart and pointAt use only the
 * start path, and pointAt returns that path's own pointAt result for the position.
 */
package unnamed;

public class BezierCurve {
    private static Vector2f scratchA;
    private static Vector2f scratchB;

    static {
        BezierCurve.scratchA = new Vector2f();
        BezierCurve.scratchB = new Vector2f();
    }

    private CurvePath start;
    private CurvePath control;
    private CurvePath end;
    public BezierCurve(CurvePath start, CurvePath control, CurvePath end) {
        this.start = start;
        this.control = control;
        this.end = end;
    }

    public  CurvePath getStart() {
        return start;
    }

    public Vector3f pointAt(float zPos) {
        return start.pointAt(zPos);
    }
}
