/*
 * Callback interface that receives Android MotionEvent touch events.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener
{
	void onTouch(final MotionEvent p0);
}
