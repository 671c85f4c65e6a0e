package com.bridetra.platform.single.k.payment;

import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the phone number the credit card is bound to: digits only.
 */
class CreditPhoneKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    CreditPhoneKeyListener(PaymentDialog owner) {
        // false, false: no sign and no decimal point, so only 0 to 9.
        super(false, false);
        this.owner = owner;
    }
}
