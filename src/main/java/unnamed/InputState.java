/*
 * Static input state shared across the game. Ids placed in pressedId and releaseTarget, and touch
 * records queued in pendingEvents, are turned by update into signals that last one update. Every
 * query also needs GlobalConfig.isVisible(). The touch-area tests additionally need a phase other
 * than 1, which is the value set by reset and at start. The matrix-based tests map the touch point
 * into a shape's local frame with Matrix.inversePoint and compare it there.
 */
package unnamed;

import java.util.Vector;

public class InputState {

    public static int currentId = 0;
    public static int pressedId = 0;
    public static int pendingId = 0;
    public static int heldId = 0;
    public static int releasedId = 0;
    public static int releaseTarget = 0;
    public static int state = 0;
    public static boolean enabled = true;
    public static int sentinel = -1065336832;
    public static short holdDelay = 500;
    public static long lastTime = 0;
    public static byte flags = 0;
    public static byte[] scratch = new byte[4];
    public static int frameCount = 0;
    public static int tickCount = 0;
    public static int phase = 1;
    public static int touchX = 0;
    public static int touchY = 0;
    public static int stickX = 0;
    public static int stickY = 0;
    public static int deviceType = 0;
    public static Vector pendingEvents = new Vector();
    public static Vector processedEvents = new Vector();
    /**
     * Scratch point reused by the matrix-based area tests; each call overwrites it.
     */
    public static Vector2f touchPoint = new Vector2f();

    /**
     * Clears every id and touch field and sets phase to 1, so area tests fail until a new touch
     * record arrives. The event queues, timers and counters keep their values.
     */
    public static void reset(boolean enabled) {
        pressedId = 0;
        currentId = 0;
        pendingId = 0;
        releasedId = 0;
        releaseTarget = 0;
        heldId = 0;
        touchX = 0;
        touchY = 0;
        stickX = 0;
        stickY = 0;
        deviceType = 0;
        phase = 1;
        InputState.enabled = enabled;
    }

    public static boolean isPressed() {
        return GlobalConfig.isVisible() && currentId != 0;
    }

    public static boolean isPressedId(int id) {
        return GlobalConfig.isVisible() && currentId == id;
    }

    public static boolean isTouchInRect(int x, int y, int width, int height) {
        // Bounds are inclusive on all four edges: with x 10 and width 20, touchX values of 10 and
        // 30 both hit.
        if (GlobalConfig.isVisible() && phase != 1 && x <= touchX && x + width >= touchX && y <= touchY && y + height >= touchY) {
            return true;
        }
        return false;
    }

    public static boolean isTouchInMatrixRect(Matrix matrix, int x, int y, int width, int height) {
        boolean inside = false;
        if (GlobalConfig.isVisible() && phase != 1) {
            touchPoint.set(touchX, touchY);
            // Compares in the shape's local frame, so the matrix's rotation, scale and offset are
            // taken into account. Local coordinates are truncated toward zero before the inclusive
            // bounds test.
            Vector2f inversePoint = Matrix.inversePoint(matrix, touchPoint);
            int localX = (int) inversePoint.x;
            int localY = (int) inversePoint.y;
            if (x <= localX && x + width >= localX && y <= localY && y + height >= localY) {
                inside = true;
            }
            return inside;
        }
        return false;
    }

    public static boolean isTouchWithinRadius(Matrix matrix, short radius) {
        boolean inside = false;
        if (GlobalConfig.isVisible() && phase != 1) {
            int x = touchX;
            int y = touchY;
            touchPoint.set(x, y);
            Vector2f inversePoint = Matrix.inversePoint(matrix, touchPoint);
            int localX = (int) inversePoint.x;
            int localY = (int) inversePoint.y;
            // Strict test around the local origin: radius 10 hits local (6, 7), since 36 + 49 = 85
            // < 100, but misses (6, 8), which is exactly 100.
            if ((localX * localX) + (localY * localY) < radius * radius) {
                inside = true;
            }
            return inside;
        }
        return false;
    }

    public static boolean isTouchInRing(Matrix matrix, short innerRadius, short outerRadius) {
        boolean inside = false;
        if (GlobalConfig.isVisible() && phase != 1) {
            int x = touchX;
            int y = touchY;
            touchPoint.set(x, y);
            Vector2f inversePoint = Matrix.inversePoint(matrix, touchPoint);
            int localX = (int) inversePoint.x;
            int localY = (int) inversePoint.y;
            int distanceSquared = (localX * localX) + (localY * localY);
            // Both edges are exclusive, so a point exactly on either circle counts as outside.
            if (distanceSquared > innerRadius * innerRadius && distanceSquared < outerRadius * outerRadius) {
                inside = true;
            }
            return inside;
        }
        return false;
    }

    public static void update() {
        // The previous update's pending id becomes the released id, so pendingId stays set for
        // only one update.
        if (pendingId != 0) {
            releasedId = pendingId;
            pendingId = 0;
        }
        // A new press sets pendingId unless it equals the id already recorded as released. That id
        // stays blocked until a matching releaseTarget clears releasedId below.
        if (pressedId != 0 && releasedId != pressedId) {
            pendingId = pressedId;
        }
        // currentId holds a press for one update: a press of 5 gives currentId 5 now and 0 on the
        // next update unless it is pressed again.
        if (currentId != 0) {
            currentId = 0;
        }
        if (pressedId != 0) {
            currentId = pressedId;
            pressedId = 0;
        }
        // heldId also lasts one update and is taken from releaseTarget.
        if (heldId != 0) {
            heldId = 0;
        }
        if (releaseTarget != 0) {
            heldId = releaseTarget;
            if (releaseTarget == releasedId) {
                releasedId = 0;
            }
            releaseTarget = 0;
        }
        // Applies queued touch records in order. Each record overwrites the touch fields, so only
        // the last record of the update stays visible, and every record is appended to
        // processedEvents.
        for (int i = 0; i < pendingEvents.size(); i++) {
            Metrics metrics = (Metrics) pendingEvents.get(i);
            touchX = metrics.left;
            touchY = metrics.top;
            stickX = metrics.right;
            stickY = metrics.bottom;
            deviceType = metrics.innerWidth;
            phase = metrics.innerHeight;
            processedEvents.add(metrics);
        }
        pendingEvents.removeAllElements();
    }

    public static boolean isHeld(int id) {
        return GlobalConfig.isVisible() && heldId == id;
    }

    /**
     * Reads pendingId, which holds a fresh press during the single update in which it was set.
     */
    public static boolean isReleased(int id) {
        return GlobalConfig.isVisible() && pendingId == id;
    }
}
