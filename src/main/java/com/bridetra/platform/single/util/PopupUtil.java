/*
 * Builds a one-item drop-down menu: a PopupWindow holding a single TextView, as wide as its anchor
 * and as tall as its text.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupUtil {

	/** Shows a one-item popup under anchor: the icon and text; tapping it calls listener. */
	public static PopupWindow showPopup(Context context, int drawableId, String text, View anchor,
			View.OnClickListener listener) {
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextColor(Color.BLACK);
		item.setBackgroundColor(Color.WHITE);
		item.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
		// The last argument makes the popup focusable, so it takes key input while shown.
		final PopupWindow popup = new PopupWindow(item, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		item.setOnClickListener(v -> {
			// Dismissing first means the popup is already closed when the listener runs, even if
			// the listener throws.
			popup.dismiss();
			listener.onClick(v);
		});
		popup.showAsDropDown(anchor);
		return popup;
	}
}
