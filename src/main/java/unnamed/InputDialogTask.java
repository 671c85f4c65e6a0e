/*
 * Builds and shows a text-input UI for one label slot, in a style chosen by mode. Mode 0 creates
 * an alert dialog around a centered EditText that is prefilled from LevelData labels[index]. Mode
 * 1 delegates to InputDialog.showInput and shows the dialog's popup centered over the focused
 * view. Mode values other than 0 and 1 show nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

class InputDialogTask implements Runnable {
	final InputDialog dialog;
	private final int mode;
	private final short actionId;
	private final String hint;
	private final String title;
	private final String message;
	private final String cancelText;
	private final int index;
	private final int maxLength;
	private final int delay;
	private final String okText;

	InputDialogTask(InputDialog dialog, int mode, int index, String hint, int maxLength, String title,
			String okText, String cancelText, short actionId, String message, int delay) {
		this.dialog = dialog;
		this.mode = mode;
		this.index = index;
		this.hint = hint;
		this.maxLength = maxLength;
		this.title = title;
		this.okText = okText;
		this.cancelText = cancelText;
		this.actionId = actionId;
		this.message = message;
		this.delay = delay;
	}

	@Override
	public void run() {

		switch (this.mode) {

		case 0:

			// messageView is not put in the layout here; it holds text for the InputTextWatcher
			// attached below.
			dialog.messageView = new TextView(dialog.activity);

			dialog.inputField = new EditText(dialog.activity);
			String string = LevelData.getInstance().labels[index];
			// an empty or "00" label shows the hint instead of a prefilled value
			if (("".equals(string)) || ("00".equals(string))) {
				dialog.inputField.setHint(hint);
			} else {
				dialog.inputField.setText(string);
			}

			dialog.messageView.addTextChangedListener(new InputTextWatcher(this));
			dialog.inputField.setGravity(Gravity.CENTER);
			// A maxLength of zero or less leaves the input length unlimited.
			if (maxLength > 0) {
				dialog.inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			}

			FrameLayout layout = new FrameLayout(dialog.activity);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height.
			layout.addView(dialog.inputField, new FrameLayout.LayoutParams(-1, -2));

			dialog.inputField.setInputType(EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
			AlertDialog alert = dialog.buildConfirmDialog(title, okText, cancelText, index, actionId);
			alert.setView(layout);
			alert.show();

			break;

		case 1:

			dialog.showInput(actionId, index, message, delay);
			// The popup is anchored to the activity's currently focused view, so a focused view
			// must exist at this point.
			dialog.popup.showAtLocation(dialog.activity.getCurrentFocus(), Gravity.CENTER, 0, 0);

			break;
		}

	}
}
