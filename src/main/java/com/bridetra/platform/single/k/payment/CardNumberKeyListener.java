package com.bridetra.platform.single.k.payment;

import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the card number: digits only.
 */
class CardNumberKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    CardNumberKeyListener(PaymentDialog owner) {
        // false, false: no sign and no decimal point, so only 0 to 9.
        super(false, false);
        this.owner = owner;
    }
}
