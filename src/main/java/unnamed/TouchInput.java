/*
 * Frame-based multi-touch state kept in static fields, for pointer ids 0 to 9. Input callbacks
 * call queueTouch, queueMove or queueRelease, which append pooled TouchEvent objects; once per
 * frame dispatchEvents replays them in order, rebuilding the press and release lists and updating
 * each pointer's position. The query methods then test those points, in screen space or mapped
 * through a matrix into local space, and the hit tests return false while GlobalConfig.isVisible()
 * is false.
 */
package unnamed;

import java.util.Vector;

public class TouchInput {
	/**
	 * Position where pointer 0 last went down, set by addTouch; the isPrimary tests and
	 * getDragFromStartX measure from here.
	 */
	public static int firstX = 0;
	public static int firstY = 0; // touchdown触摸起始坐标

	// 拖动(份)坐标
	public static int downX = 0;
	/**
	 * Position pointer 0 had just before its latest move, copied in setTouch, so touchX[0] − downX
	 * is the last move step rather than the drag since the press.
	 */
	public static int downY = 0;

	// 触碰点集
	public static int maxTouchIndex = -1;
	/**
	 * Current position per pointer id; addTouch only raises maxTouchIndex, and addRelease resets a
	 * pointer's entry to (0, 0) but leaves maxTouchIndex unchanged, so loops over 0..maxTouchIndex
	 * still visit released ids.
	 */
	public static int[] touchX = new int[10];
	public static int[] touchY = new int[10];

	// 按下
	public static int pressCount = -1;
	/**
	 * pressCount is the index of the last press recorded this frame, -1 for none; presses past the
	 * tenth in one frame are dropped.
	 */
	public static int[] pressX = new int[10];
	public static int[] pressY = new int[10];

	// 释放
	public static int releaseCount = -1;
	/**
	 * Releases use the same layout, with the same limit of ten per frame.
	 */
	public static int[] releaseX = new int[10];
	public static int[] releaseY = new int[10];

	public static boolean multiTouchSupported;
	public static Vector2f scratchPoint = new Vector2f();
	public static Vector2f scratchPoint2 = new Vector2f();
	public static Vector pendingEvents = new Vector(); // 事件集
	public static Vector eventPool = new Vector(); // 事件池

	/**
	 * Returns, in degrees, how far pointer 0 turned around pos during its last move: the atan2
	 * angle of its current point minus that of downX, downY, and 0 when hasTouch is false. The
	 * result is not wrapped into a fixed range.
	 */
	public static float getDragAngle(Vector2f pos) {
		// 更新到当前角度
		float currentAngle = 0.0f;
		if (hasTouch()) {
			scratchPoint.set(0f, 0f);
			float angle1 = MathUtil2.atan2(touchY[0] - pos.y, touchX[0] - pos.x);
			float angle2 = MathUtil2.atan2(downY - pos.y, downX - pos.x);
			currentAngle = (float) Math.toDegrees(angle1 - angle2);
		}
		return currentAngle;
	}

	/**
	 * Local-space step of pointer 0's last move: both endpoints go through Matrix.inversePoint
	 * before subtracting. The returned object is scratchPoint, which the hit tests share, so copy
	 * it before another call.
	 */
	public static Vector2f getDragDelta(Matrix matrix) {
		Vector2f v = scratchPoint;
		if (!hasTouch()) {
			scratchPoint.set(0f, 0f);
		} else {
			scratchPoint.set(touchX[0], touchY[0]);
			scratchPoint2.set(downX, downY);
			Vector2f v1 = Matrix.inversePoint(matrix, scratchPoint);
			Vector2f v2 = Matrix.inversePoint(matrix, scratchPoint2);
			scratchPoint.set(v1.x - v2.x, v1.y - v2.y);
		}
		return v;
	}

	public static void handleTouch(int type) {
	}

	/**
	 * Precondition: id is 0 to 9. Once ten presses are stored this frame the call is ignored
	 * entirely, so the pointer's position is not updated either.
	 */
	public static void addTouch(int px, int py, int id) {
		if (pressCount < 9) {
			pressCount++;// 按下记录
			pressX[pressCount] = px;
			pressY[pressCount] = py;
			if (maxTouchIndex < id) {
				maxTouchIndex = id;
			}
			if (id == 0) { // 第一次触点
				firstX = px;
				firstY = py;
			}
			touchX[id] = px;
			touchY[id] = py;
		}
	}

	/**
	 * Reads pressCount, so it is true only in a frame whose dispatchEvents replayed at least one
	 * press, not for the whole time a finger is down.
	 */
	public static boolean hasTouch() {
		if (!GlobalConfig.isVisible()) {
			return false;
		}
		return pressCount >= 0;
	}

	public static boolean isTouchInRect(int left, int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		// Bounds are inclusive: the rectangle spans left to left+width and top to top+height.
		for (int i = 0; i <= maxTouchIndex; i++) {
			int id = touchX[i];
			int iy = touchY[i];
			if ((left <= id && (left + width) >= id) && top <= iy
					&& (top + height) >= iy) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isTouchInTransformedRect(Matrix matrix, int left,
			int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= maxTouchIndex; i++) {
			int id = touchX[i];
			int iy = touchY[i];
			scratchPoint.set(id, iy);
			// Each screen point is mapped into the matrix's local space and truncated to int
			// before the same inclusive test.
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			if ((left <= ix2 && (left + width) >= ix2) && top <= iy2
					&& (top + height) >= iy2) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isPrimaryInTransformedRect(Matrix matrix, int left,
			int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		// Uses pointer 0's press point, not its current position.
		int id = firstX;
		int iy = firstY;
		scratchPoint.set(id, iy);
		Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
		int ix2 = (int) v.x;
		int iy2 = (int) v.y;
		if ((left <= ix2 && (left + width) >= ix2) && top <= iy2
				&& (top + height) >= iy2) {
			pressed = true;
		}
		return pressed;
	}

	public static boolean isPrimaryWithinRadius(Matrix matrix, short radius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		int id = firstX;
		int iy = firstY;
		scratchPoint.set(id, iy);
		Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
		int ix2 = (int) v.x;
		int iy2 = (int) v.y;
		// Compares the squared distance from the local origin with radius squared, strictly: a
		// local point (3, 4) gives 25, which misses radius 5 but hits radius 6.
		int dis = (ix2 * ix2 + iy2 * iy2);
		if (dis < radius * radius) {
			pressed = true;
		}
		return pressed;
	}

	public static boolean isPrimaryInRing(Matrix matrix, short minRadius,
			short maxRadius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		int id = firstX;
		int iy = firstY;
		scratchPoint.set(id, iy);
		Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
		int ix2 = (int) v.x;
		int iy2 = (int) v.y;
		int dis = (ix2 * ix2 + iy2 * iy2);
		// The ring test excludes both edges: (3, 4) with radii 4 and 6 passes, since 16 < 25 < 36.
		pressed = (dis > minRadius * minRadius) && (dis < maxRadius * maxRadius);
		return pressed;
	}

	public static boolean isTouchWithinRadius(Matrix matrix, short radius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= maxTouchIndex; i++) {
			int id = touchX[i];
			int iy = touchY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			int dis = (ix2 * ix2 + iy2 * iy2);
			if (dis < radius * radius) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isTouchInRing(Matrix matrix, short minRadius,
			short maxRadius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= maxTouchIndex; i++) {
			int id = touchX[i];
			int iy = touchY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int x2 = (int) v.x;
			int y2 = (int) v.y;
			int dis = (x2 * x2 + y2 * y2);
			if ((dis > minRadius * minRadius) && (dis < maxRadius * maxRadius)) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean hasTouchPoints() {
		if (!GlobalConfig.isVisible()) {
			return false;
		}
		return maxTouchIndex >= 0;
	}

	public static void addRelease(int px, int py, int id) {
		// Past ten releases in a frame the call returns early, and the pointer's position is not
		// reset.
		if (releaseCount >= 9) {
			return;
		}
		releaseCount++;
		releaseX[releaseCount] = px;
		releaseY[releaseCount] = py;
		touchX[id] = 0;
		touchY[id] = 0;
	}

	public static boolean isPressInRect(int left, int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		// Press tests scan only this frame's presses, 0..pressCount.
		for (int i = 0; i <= pressCount; i++) {
			int id = pressX[i];
			int iy = pressY[i];
			if ((left <= id && (left + width) >= id) && top <= iy
					&& (top + height) >= iy) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isPressInTransformedRect(Matrix matrix, int left,
			int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= pressCount; i++) {
			int id = pressX[i];
			int iy = pressY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			if ((left <= ix2 && (left + width) >= ix2) && top <= iy2
					&& (top + height) >= iy2) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isPressWithinRadius(Matrix matrix, short radius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= pressCount; i++) {
			int id = pressX[i];
			int iy = pressY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			int dis = (ix2 * ix2 + iy2 * iy2);
			if (dis < radius * radius) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isPressInRing(Matrix matrix, short minRadius,
			short maxRadius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= pressCount; i++) {
			int id = pressX[i];
			int iy = pressY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			int dis = (ix2 * ix2 + iy2 * iy2);
			if ((dis > minRadius * minRadius) && (dis < maxRadius * maxRadius)) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean hasRelease() {
		if (!GlobalConfig.isVisible()) {
			return false;
		}
		return releaseCount >= 0;
	}

	public static void setTouch(int px, int py, int id) {
		if (id == 0) { // 第一次触点
			downX = touchX[0];
			downY = touchY[0];
		}
		touchX[id] = px;
		touchY[id] = py;
	}

	public static boolean isReleaseInRect(int left, int top, int width,
			int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		// Release tests scan only this frame's releases.
		for (int i = 0; i <= releaseCount; i++) {
			int id = releaseX[i];
			int iy = releaseY[i];
			if ((left <= id && (left + width) >= id) && top <= iy
					&& (top + height) >= iy) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isReleaseInTransformedRect(Matrix matrix, int left,
			int top, int width, int height) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= releaseCount; i++) {
			int id = releaseX[i];
			int iy = releaseY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			if ((left <= ix2 && (left + width) >= ix2) && top <= iy2
					&& (top + height) >= iy2) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isReleaseWithinRadius(Matrix matrix, short minRadius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= releaseCount; i++) {
			int id = releaseX[i];
			int iy = releaseY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			int dis = (ix2 * ix2 + iy2 * iy2);
			if (dis < minRadius * minRadius) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	public static boolean isReleaseInRing(Matrix matrix, short minRadius,
			short maxRadius) {
		boolean pressed = false;
		if (!GlobalConfig.isVisible()) {
			return pressed;
		}
		for (int i = 0; i <= releaseCount; i++) {
			int id = releaseX[i];
			int iy = releaseY[i];
			scratchPoint.set(id, iy);
			Vector2f v = Matrix.inversePoint(matrix, scratchPoint);
			int ix2 = (int) v.x;
			int iy2 = (int) v.y;
			int dis = (ix2 * ix2 + iy2 * iy2);
			if ((dis > minRadius * minRadius) && (dis < maxRadius * maxRadius)) {
				pressed = true;
				break;
			}
		}
		return pressed;
	}

	/**
	 * getDragX through getStartY skip the GlobalConfig.isVisible() check that the hit tests make.
	 */
	public static int getDragX() {
		int drag = 0;
		if (maxTouchIndex >= 0) {
			drag = touchX[0] - downX;
		}
		return drag;
	}

	public static int getDragY() {
		int drag = 0;
		if (maxTouchIndex >= 0) {
			drag = touchY[0] - downY;
		}
		return drag;
	}

	public static int getLastTouchX() {
		int drag = 0;
		if (maxTouchIndex >= 0) {
			// Position of the highest pointer id seen, which may be a released pointer now at (0,
			// 0).
			drag = touchX[maxTouchIndex];
		}
		return drag;
	}

	public static int getLastTouchY() {
		int drag = 0;
		if (maxTouchIndex >= 0) {
			drag = touchY[maxTouchIndex];
		}
		return drag;
	}

	public static int getPressX() {
		int drag = 0;
		// Last press of the frame, or 0 when there is none.
		if (pressCount >= 0) {
			drag = pressX[pressCount];
		}
		return drag;
	}

	public static int getPressY() {
		// getPressY and both release getters return -1 when nothing is recorded.
		int drag = -1;
		if (pressCount >= 0) {
			drag = pressY[pressCount];
		}
		return drag;
	}

	public static int getReleaseX() {
		int drag = -1;
		if (releaseCount >= 0) {
			drag = releaseX[releaseCount];
		}
		return drag;
	}

	public static int getReleaseY() {
		int drag = -1;
		if (releaseCount >= 0) {
			drag = releaseY[releaseCount];
		}
		return drag;
	}

	public static int getPrimaryX() {
		return touchX[0];
	}

	public static int getPrimaryY() {
		return touchY[0];
	}

	public static int getStartX() {
		return firstX;
	}

	public static int getStartY() {
		return firstY;
	}

	public static int getDragFromStartX() {
		int drag = 0;
		if (!GlobalConfig.isVisible()) {
			return drag;
		}
		if (maxTouchIndex >= 0) {
			// Current x of pointer 0 minus its press x, i.e. the drag since the finger went down.
			drag = touchX[0] - firstX;
		}
		return drag;
	}

	/**
	 * Reuses an event from the end of eventPool when one is free; types 0 press, 1 move and 2
	 * release match the switch in dispatchEvents.
	 */
	public static void queueTouch(int ix, int iy, int id) {
		TouchEvent queuedEvent;
		if (eventPool.size() > 0) {
			queuedEvent = (TouchEvent) eventPool.remove(eventPool.size() - 1);
		} else {
			queuedEvent = new TouchEvent();
		}
		queuedEvent.set(ix, iy, id, 0);
		pendingEvents.add(queuedEvent);
	}

	public static void queueMove(int ix, int iy, int id) {
		TouchEvent queuedEvent;
		if (eventPool.size() > 0) {
			queuedEvent = (TouchEvent) eventPool.remove(eventPool.size() - 1);
		} else {
			queuedEvent = new TouchEvent();
		}
		queuedEvent.set(ix, iy, id, 1);
		pendingEvents.add(queuedEvent);
	}

	public static void queueRelease(int ix, int iy, int id) {
		TouchEvent queuedEvent;
		if (eventPool.size() > 0) {
			queuedEvent = (TouchEvent) eventPool.remove(eventPool.size() - 1);
		} else {
			queuedEvent = new TouchEvent();
		}
		queuedEvent.set(ix, iy, id, 2);
		pendingEvents.add(queuedEvent);
	}

	public static void dispatchEvents() {
		// Resetting the counts first limits press and release queries to this frame's events,
		// while touchX and touchY carry over between frames.
		pressCount = -1;
		releaseCount = -1;
		for (int i = 0; i < pendingEvents.size(); i++) {
			TouchEvent ev = (TouchEvent) pendingEvents.get(i);
			switch (ev.type) {
			case 0:
				addTouch(ev.x, ev.y, ev.pointer);
				break;
			case 1:
				setTouch(ev.x, ev.y, ev.pointer);
				break;
			case 2:
				addRelease(ev.x, ev.y, ev.pointer);
				break;
			}
			// Each replayed event goes back to the pool for the queue methods to reuse, and the
			// queue is emptied afterwards.
			eventPool.add(ev);
		}
		pendingEvents.removeAllElements();
	}

}
