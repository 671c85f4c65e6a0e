package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the input dialog's text (the popup's field, or the confirm dialog's messageView, which
 * gets the text on OK) and prints each change; storing the text is left to the OK and Done
 * listeners.
 */
class InputTextWatcher implements TextWatcher {
	final InputDialog dialog;

	InputTextWatcher(InputDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Watches the task's dialog, so both constructors end up on the same dialog object.
	 */
	InputTextWatcher(InputDialogTask task) {
		this(task.dialog);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable text) {
		// Prints the whole current text on every edit.
		System.out.println("input text: " + text);
	}
}
