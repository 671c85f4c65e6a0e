/*
 * Turns Android touch events into TouchInput calls: press and release for the acting pointer, and
 * for moves a pointer count followed by one move per pointer.
 */
package unnamed;

import android.view.MotionEvent;

public class TouchInputHandler2 implements TouchListener {

	public int[] pointerIds = new int[10];

	@Override
	public void onTouch(MotionEvent ev) {
	    int maskedAction = ev.getAction() & MotionEvent.ACTION_MASK;
	    // The acting pointer's index sits in the action's high bits; a second finger going down
	    // gives index 1, then mapped to its stable id.
	    int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	    int pointerId = ev.getPointerId(pointerIndex);

	    switch (maskedAction) {
	    
	        case MotionEvent.ACTION_DOWN:
	        case MotionEvent.ACTION_POINTER_DOWN: {
	        	TouchInput.queueTouch((int) ev.getX(pointerIndex), (int) ev.getY(pointerIndex),pointerId);
	        	
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	        	int count = ev.getPointerCount();
	        	// The count goes out before the moves, and each move is keyed by pointer id, not
	        	// by index.
	        	TouchInput.handleTouch(count);
	            for (int i = 0; i < count; i++) {
	                int id = ev.getPointerId(i);

	                TouchInput.queueMove((int) ev.getX(i), (int) ev.getY(i),id);
	            }
	            
	            break;
	        }
	        
	        case MotionEvent.ACTION_POINTER_UP:
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_OUTSIDE: {
	        	TouchInput.queueRelease((int) ev.getX(pointerIndex), (int) ev.getY(pointerIndex),pointerId);
	            break;
	        }
	        default:
	            break;
	        }

	    
	}
	
}
