package com.bridetra.platform.single.k.payment;

import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the phone number the debit card is bound to: digits only.
 */
class DebitPhoneKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    DebitPhoneKeyListener(PaymentDialog owner) {
        // false, false: no sign and no decimal point, so only 0 to 9.
        super(false, false);
        this.owner = owner;
    }
}
