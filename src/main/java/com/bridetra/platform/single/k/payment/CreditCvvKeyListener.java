package com.bridetra.platform.single.k.payment;

import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the three digits on the credit card's back: digits only.
 */
class CreditCvvKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    CreditCvvKeyListener(PaymentDialog owner) {
        // false, false: no sign and no decimal point, so only 0 to 9.
        super(false, false);
        this.owner = owner;
    }
}
