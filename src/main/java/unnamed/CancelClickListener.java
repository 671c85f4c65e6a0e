/*
 * Handles the dialog's cancel button by writing 2.0 into level-data slot actionId, as the back-key
 * path does; the typed text is not stored in labels.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final InputDialog dialog;
	private final short actionId;

	CancelClickListener(InputDialog dialog, short actionId) {
		this.dialog = dialog;
		this.actionId = actionId;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		LevelData.getInstance().setScale(actionId, 2.0F);
		System.out.println("cancel the text");
	}
}
