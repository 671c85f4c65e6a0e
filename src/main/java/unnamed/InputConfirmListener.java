/*
 * Handles the confirm button: copies the edit field into messageView, which fires its
 * InputTextWatcher, then stores the trimmed upper-cased text in labels[index] and writes 1.0 to
 * slot actionId; for example " ab " becomes "AB".
 */
package unnamed;

import android.content.DialogInterface;

class InputConfirmListener implements DialogInterface.OnClickListener {
	final InputDialog dialog;
	private final int index;
	private final short actionId;

	InputConfirmListener(InputDialog dialog, int index, short actionId) {
		this.dialog = dialog;
		this.index = index;
		this.actionId = actionId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.messageView.setText(dialog.inputField.getText());
		String string = dialog.messageView.getText().toString().trim().toUpperCase();
		LevelData.getInstance().labels[index] = string;
		LevelData.getInstance().setScale(actionId, 1.0F);
	}
}
