package com.bridetra.platform.single.k.zip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridetra.platform.single.order.PayOrder;

/**
 * Stand-in for the mo9 pay page (a billing service, not rebuilt here): it says that mo9 cannot
 * pay, and once on the screen it ends the order unpaid.
 */
public class PaymentContainerView extends FrameLayout {

	public PaymentContainerView(Context context, final PayOrder order) {
		super(context);
		setBackgroundColor(Color.WHITE);
		TextView text = new TextView(context);
		text.setText("mo9");
		text.setTextColor(Color.BLACK);
		text.setGravity(Gravity.CENTER);
		addView(text);
		post(new Runnable() {
			@Override
			public void run() {
				order.failOrder(0);
			}
		});
	}
}
