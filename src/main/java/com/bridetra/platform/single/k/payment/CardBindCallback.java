package com.bridetra.platform.single.k.payment;

import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BankCardResult;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.util.ResUtil;

/**
 * 查询银行卡信息的回调
 */
class CardBindCallback implements PaymentCallback {

    private final VerifyCodeListener owner;

    CardBindCallback(VerifyCodeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBindResult(int command, final int code, int resultCode, String result) {

        owner.owner.hideProgress();
        owner.owner.showBindResult(command, code, resultCode, result, new CardNumberErrorListener(this));
    }

    @Override
    public void onQueryResult(int command, BaseResponse response, int resultCode) {

        owner.owner.hideProgress();
        // The cast assumes every query response passed here is a BankCardResult.
        BankCardResult bankCardResult = (BankCardResult) response;
        // Result code "1" means the query succeeded; anything else is reported as an invalid card.
        if ("1".equals(bankCardResult.getResultCode())) {
            String cardId = bankCardResult.getCardId();
            // bindId is stored before the card view is shown so later steps can use it.
            owner.owner.bindId = bankCardResult.getBindId();
            // Card type "1" opens the credit card view and "2" opens the debit card view; any
            // other value shows nothing.
            if ("1".equals(bankCardResult.getCardType())) {
                owner.owner.showCreditCard(cardId);
            }
            if ("2".equals(bankCardResult.getCardType())) {
                owner.owner.showDebitCard(cardId);
            }
        } else {
            owner.owner.showMessage(owner.owner.context.getString(ResUtil.getStringId(owner.owner.context, "dk_dialog_string_card_invalid")));
        }
    }

    @Override
    public void onProgress(long id, long current, int percent) {

    }

    @Override
    public void onStatus(PayCallbackResult status, int percent) {

    }
}
