/*
 * Builds an Android Dialog entirely in code: a vertical column holding the close image, the title,
 * the message and a horizontal row of buttons. setContent must run before addButton, applyStyle,
 * show or getDialog, because it creates both buttonRow and dialog. The listeners given earlier
 * through setOnDismissListener and setClickListener are read only while setContent runs, so
 * setting them afterwards does not change a dialog already built. showConfirmDialog builds the
 * dialog, adds a second button and shows it in one call.
 */
package com.bridetra.platform.single.payment.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's message dialog: a close cross (dkMainHeadBack), a title, the message
 * (dk_dialog_tv_main) and one button.
 */
public class DialogBuilder {

	private final Context context;
	private Dialog dialog;
	private DialogInterface.OnDismissListener dismissListener;
	private View.OnClickListener closeListener;
	private LinearLayout buttonRow;

	private DialogBuilder(Context context) {
		this.context = context;
	}

	public static DialogBuilder create(Context context) {
		return new DialogBuilder(context);
	}

	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
		return this;
	}

	/** The close cross's listener. */
	public DialogBuilder setClickListener(View.OnClickListener listener) {
		closeListener = listener;
		return this;
	}

	public DialogBuilder setContent(String title, String message, String buttonText,
			View.OnClickListener buttonListener, boolean cancelable) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		ImageView close = new ImageView(context);
		// Gives the view the id that ResUtil finds under this name, so a lookup by that id
		// resolves to this image; the message view below gets its id the same way.
		close.setId(ResUtil.getId(context, "dkMainHeadBack"));
		close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		close.setOnClickListener(closeListener);
		content.addView(close);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		content.addView(titleView);
		TextView messageView = new TextView(context);
		messageView.setId(ResUtil.getId(context, "dk_dialog_tv_main"));
		messageView.setText(message);
		content.addView(messageView);
		// A new row is made on each call, so calling setContent again starts a fresh row and a
		// fresh dialog.
		buttonRow = new LinearLayout(context);
		content.addView(buttonRow);
		addButton(buttonText, buttonListener);
		// The dialog is created after the first button is added, which works because addButton's
		// default listener reads the dialog field at click time, not when the button is added.
		dialog = new Dialog(context);
		dialog.setContentView(content);
		dialog.setCancelable(cancelable);
		dialog.setOnDismissListener(dismissListener);
		return this;
	}

	/** The message with two buttons, shown. */
	public DialogBuilder showConfirmDialog(String title, String message, String leftText,
			View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener,
			boolean cancelable) {
		setContent(title, message, leftText, leftListener, cancelable);
		addButton(rightText, rightListener);
		show();
		return this;
	}

	/** A JSON style: "isButtonStyleFlip" true swaps the two buttons. */
	public DialogBuilder applyStyle(String style) {
		try {
			if (new JSONObject(style).optBoolean("isButtonStyleFlip")) {
				// Moves the first button to the end. With the two buttons from showConfirmDialog
				// this swaps them, e.g. [left, right] becomes [right, left]; with one button the
				// row looks the same.
				View first = buttonRow.getChildAt(0);
				buttonRow.removeViewAt(0);
				buttonRow.addView(first);
			}
		} catch (JSONException e) {
			// Style text that cannot be parsed is rethrown unchecked, so applyStyle declares no
			// checked exception.
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	/** A button of the dialog; without a listener it closes the dialog. */
	private void addButton(String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		// The lambda reads the dialog field when clicked, so it dismisses whichever dialog the
		// field holds at that moment.
		button.setOnClickListener(listener != null ? listener : v -> dialog.dismiss());
		buttonRow.addView(button);
	}

	public Dialog show() {
		dialog.show();
		return dialog;
	}

	public Dialog getDialog() {
		return dialog;
	}
}
