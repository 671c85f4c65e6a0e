/*
 * Shows or hides the soft keyboard for the dialog's editText, depending on show.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class SoftInputTask implements Runnable {
	final InputDialog dialog;
	private final boolean show;

	SoftInputTask(InputDialog dialog, boolean show) {
		this.dialog = dialog;
		this.show = show;
	}

	@Override
	public void run() {
		InputMethodManager inputMethodManager = (InputMethodManager) dialog.editText.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Flag 2 is HIDE_NOT_ALWAYS; toggleSoftInput hides the keyboard if it is already up.
			inputMethodManager.toggleSoftInput(0, 2);
		} else {
			inputMethodManager.hideSoftInputFromWindow(dialog.editText.getWindowToken(), 0);
		}
	}
}
