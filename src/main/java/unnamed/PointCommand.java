/*
 * Script action that writes a touch-derived value into the level scale variables xVar and yVar,
 * chosen by mode. Modes cover raw touch coordinates, a point mapped through the inverse collision
 * matrix, drag deltas and squared lengths, and, for touches inside a circle around the owner, an
 * angle or a position. Modes that produce one value write only xVar. Mode values above 12 write
 * nothing, and the script advances in every case.
 */
package unnamed;

public class PointCommand extends Action {

    // Optimization: Reuse a temp vector to avoid GC during inversion
    public static Vector2f scratchPoint = new Vector2f();

    public int xVar; // 16-bit
    public int yVar; // 16-bit
    public byte mode = 0;

    @Override
    public void execute(LevelData state, ActorDef ref, ScriptContext ctx) {
        switch (mode) {
            case 0: // Primary Touch (Current)
                state.setScale(xVar, TouchInput.getPrimaryX());
                state.setScale(yVar, TouchInput.getPrimaryY());
                break;
            case 1: // Evt.Start (Initial Tap)
                state.setScale(xVar, TouchInput.getStartX());
                state.setScale(yVar, TouchInput.getStartY());
                break;
            case 2: // Last Evt.
                state.setScale(xVar, TouchInput.getLastTouchX());
                state.setScale(yVar, TouchInput.getLastTouchY());
                break;
            case 3: // Last Press
                state.setScale(xVar, TouchInput.getPressX());
                state.setScale(yVar, TouchInput.getPressY());
                break;
            case 4: // Last Release
                state.setScale(xVar, TouchInput.getReleaseX());
                state.setScale(yVar, TouchInput.getReleaseY());
                break;
            case 5: // Local (Transformed point)
                {
                    int lx = TouchInput.getPrimaryX();
                    int ly = TouchInput.getPrimaryY();

                    // Without a Game instance nothing is written.
                    Game ctx2 = Game.instance;
                    if (ctx2 != null) {
                        Matrix mat = ctx2.getCollisions();

                        // Optimization: Reuse scratch vector
                        scratchPoint.set(lx, ly);
                        // The returned vector replaces the shared scratchPoint, so later calls
                        // reuse whatever object inversePoint produced.
                        scratchPoint = Matrix.inversePoint(mat, scratchPoint);

                        // Truncate to integers
                        state.setScale(xVar, (int)scratchPoint.x);
                        state.setScale(yVar, (int)scratchPoint.y);
                    }
                    break;
                }

            case 6: // Squared distance (Start to Current)
                // No square root is taken; for example, start (10, 10) and current (13, 14) give
                // dx 3, dy 4 and a stored value of 25.
                int dx = TouchInput.getPrimaryX() - TouchInput.getStartX();
                int dy = TouchInput.getPrimaryY() - TouchInput.getStartY();
                state.setScale(xVar, dx*dx + dy*dy);
                break;

            case 7: // Drag Delta (Primary - Start)
                state.setScale(xVar, TouchInput.getPrimaryX() - TouchInput.getStartX());
                state.setScale(yVar, TouchInput.getPrimaryY() - TouchInput.getStartY());
                break;

            case 8: // Squared drag length
                // The drag components come straight from TouchInput, not from the start and
                // current positions.
                int d_x = TouchInput.getDragX();
                int d_y = TouchInput.getDragY();
                state.setScale(xVar, d_x*d_x + d_y*d_y);
                break;

            case 9: // Drag Components (Raw)
                state.setScale(xVar, TouchInput.getDragX());
                state.setScale(yVar, TouchInput.getDragY());
                break;

            case 10: // Angle of a touch inside the radius
                // Nothing is written unless the global visibility check passes.
                if (!GlobalConfig.isVisible()) break;

                SceneNode2 renderData = ref.getOwner();
                if (renderData == null) break;

                // ref.owner is cast, so it must be an AnimatedBounds; the circle's radius is half
                // its bottom field.
                AnimatedBounds body = (AnimatedBounds) ref.owner;
                float w = body.bottom;
                float h = body.right;

                // Get Local Matrix
                Matrix localMat = renderData.enableSpecialTransform();
                if (localMat == null) break;

                // Touch indices 0 through maxTouchIndex inclusive are checked; every touch inside
                // the circle overwrites xVar, so the last matching touch wins.
                for (int i = 0;  i <= TouchInput.maxTouchIndex; i++) {
                    int mx = TouchInput.touchX[i];
                    int my = TouchInput.touchY[i];

                    scratchPoint.set(mx, my);
                    // Transform to local space
                    Vector2f local = Matrix.inversePoint(localMat, scratchPoint);

                    // Local coordinates are truncated to whole numbers before the distance test.
                    float lx = (int)local.x;
                    float ly = (int)local.y;

                    float distSq = lx*lx + ly*ly;
                    float rad = w / 2.0f;
                    float radSq = rad * rad;

                    // If inside radius
                    if (distSq < radSq) {
                        int current = (int) state.getScale(yVar);
                        // A touch at local (0, 10) gives atan2(10, 0), which is 90 degrees.
                        float degree = MathUtil2.toDegrees(MathUtil2.atan2(ly, lx));
                        state.setScale(xVar, degree);
                    }
                }
                break;

            case 11: // Position of a touch inside the radius
                if (!GlobalConfig.isVisible()) break;
                SceneNode2 spr = ref.getOwner();
                if (spr == null) break;

                body = (AnimatedBounds) ref.owner;
                w = body.bottom;
                h = body.right;

                localMat = spr.enableSpecialTransform();
                if (localMat == null) break;

                for (int i=0; i<=TouchInput.maxTouchIndex; i++) {
                    int mx = TouchInput.touchX[i];
                    int my = TouchInput.touchY[i];

                    scratchPoint.set(mx, my);
                    Vector2f local = Matrix.inversePoint(localMat, scratchPoint);

                    float lx = (int)local.x;
                    float ly = (int)local.y;

                    // This is the same strict circle test as mode 10, with radius half of bottom.
                    if (lx*lx + ly*ly < (w/2.0f)*(w/2.0f)) {
                        // Adding the owner's position turns the local offset back into a position
                        // beside the owner.
                        state.setScale(xVar, lx + spr.getX());
                        state.setScale(yVar, ly + spr.getY());
                    }
                }
                break;

            case 12:
                // Mode 12 only runs the visibility check and writes nothing.
                GlobalConfig.isVisible();
                break;
        }

        ctx.advance();
    }

    @Override
    public void read(DataReader r) {
        // [Mode] [XVar] [YVar]
        mode = r.readNextByte();
        xVar = r.readShort();
        yVar = r.readShort();
    }
}
