/*
 * Receives the result of the card lookup that VerifyCodeListener starts, reaching the
 * PaymentDialog through owner.owner. Both outcomes first hide the loading dialog; a failure goes
 * to handleError with a CardNumberErrorListener, and a success either opens the credit or debit
 * input or shows an invalid-card toast.
 */
package com.bridetra.platform.single.k.payment;

import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BankCardResult;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.util.ResUtil;

/**
 * 查询银行卡信息的回调
 */
class CardBindCallback implements PaymentCallback {

    final VerifyCodeListener owner;

    CardBindCallback(VerifyCodeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int command, final int code, int resultCode, String result) {

        owner.owner.dismissLoading();
        // The CardNumberErrorListener given here shows a toast asking for a correct card number
        // when it is clicked.
        owner.owner.handleError(command, code, resultCode, result, new CardNumberErrorListener(this));
    }

    @Override
    public void onSuccess(int command, BaseResponse response, int resultCode) {

        owner.owner.dismissLoading();
        // The cast relies on the card query answering with a BankCardResult.
        BankCardResult bankCardResult = (BankCardResult) response;
        // A card that quick pay takes is valid "1"; anything else is reported as an invalid card.
        if ("1".equals(bankCardResult.getValid())) {
            String cardId = bankCardResult.getCardId();
            // pendingBindId is stored before the card view is shown so later steps can use it.
            owner.owner.pendingBindId = bankCardResult.getBindId();
            // cardType "1" opens credit input and "2" debit input; any other type opens neither,
            // leaving only pendingBindId set.
            if ("1".equals(bankCardResult.getCardType())) {
                owner.owner.showCreditInput(cardId);
            }
            if ("2".equals(bankCardResult.getCardType())) {
                owner.owner.showDebitInput(cardId);
            }
        } else {
            owner.owner.showToast(owner.owner.activity.getString(ResUtil.getStringId(owner.owner.activity, "dk_dialog_string_card_invalid")));
        }
    }

    @Override
    public void onProgress(long id, long current, int percent) {

    }

    @Override
    public void onResult(PayCallbackResult status, int percent) {

    }
}
