/*
 * Converts each MotionEvent into a TouchInput call at its coordinates, truncated to ints, with a
 * third argument of 0. Down queues a touch, move queues a move, and both up and cancel queue a
 * release, so a cancelled gesture ends the same way as a lifted finger.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class TouchInputHandler implements TouchListener {

    public TouchInputHandler(Context context) {

    }

    @Override
    public void onTouch(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // getAction is compared whole, without masking. Pointer down and up events, which carry an
        // index in their upper bits, match no branch and queue nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchInput.queueTouch(x, y, 0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchInput.queueMove(x, y, 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchInput.queueRelease(x, y, 0);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            TouchInput.queueRelease(x, y, 0);
        }
    }

}
