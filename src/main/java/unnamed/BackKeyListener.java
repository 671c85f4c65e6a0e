/*
 * Closes the input popup on the back key and writes 2.0 into level-data slot actionId, the same
 * value CancelClickListener writes.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final InputDialog dialog;
	private final int actionId;

	BackKeyListener(InputDialog dialog, int actionId) {
		this.dialog = dialog;
		this.actionId = actionId;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.popup.dismiss();
			LevelData.getInstance().setScale(actionId, 2.0F);
			// True consumes the key event so it goes no further.
			handled = true;
		}
		return handled;
	}

}
