package com.bridetra.platform.single.k.payment;

import android.text.InputType;
import android.text.method.DigitsKeyListener;

/**
 * The keyboard of the debit card's six-digit password: digits, hidden as they are typed.
 */
class DebitPasswordKeyListener extends DigitsKeyListener {
    final PaymentDialog owner;

    DebitPasswordKeyListener(PaymentDialog owner) {
        super(false, false);
        this.owner = owner;
    }

    @Override
    public int getInputType() {
        // The password variation masks each digit while the keyboard stays numeric.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
