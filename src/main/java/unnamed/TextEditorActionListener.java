/*
 * When the keyboard's Done action fires, closes the popup, stores the trimmed upper-cased text in
 * labels[index] and writes 1.0 to slot actionId; other actions are ignored.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class TextEditorActionListener implements TextView.OnEditorActionListener {
	final InputDialog dialog;
	private final int index;
	private final int actionId;

	TextEditorActionListener(InputDialog dialog, int index, int actionId) {
		this.dialog = dialog;
		this.index = index;
		this.actionId = actionId;
	}

	@Override
	public boolean onEditorAction(TextView textView, int imeAction, KeyEvent keyEvent) {
		if (imeAction == EditorInfo.IME_ACTION_DONE) {
			dialog.popup.dismiss();
			String text = dialog.editText.getText().toString().trim().toUpperCase();
			LevelData.getInstance().labels[index] = text;
			LevelData.getInstance().setScale(actionId, 1.0F);
		}
		// Returning false lets the editor run its default Done handling as well.
		return false;
	}

}
