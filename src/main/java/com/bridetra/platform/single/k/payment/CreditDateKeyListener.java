package com.bridetra.platform.single.k.payment;

import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the credit card's expiry date, MMYY: digits only.
 */
class CreditDateKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    CreditDateKeyListener(PaymentDialog owner) {
        // false, false: no sign and no decimal point, so only 0 to 9.
        super(false, false);
        this.owner = owner;
    }
}
