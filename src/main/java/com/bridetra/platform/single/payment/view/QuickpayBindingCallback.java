/*
 * Receives the quickpay binding-list response that PaymentMainView requests. On success it clears
 * the loading indicator, stores the returned bindings, and opens the quickpay view with the page's
 * goods info and pay request. On failure it clears the indicator and shows an error dialog. Result
 * and progress notifications are ignored.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Intent;

import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.BindListResult;
import com.bridetra.platform.single.util.ErrorDialogUtil;

class QuickpayBindingCallback implements PaymentCallback {
	final PaymentMainView paymentView;

	QuickpayBindingCallback(PaymentMainView paymentView){
		this.paymentView = paymentView;
	}
	@Override
	public void onResult(PayCallbackResult result, int payType) {

	}

	@Override
	public void onSuccess(int responseType, BaseResponse resp, int payType) {
		DKPlatform.getInstance().getViewFactory().getContainerActivity().dismissProgress();
		// Assumes the response is a BindListResult. The list reaches the quickpay page through a
		// static field rather than the intent, so it is set before showView.
		QuickPayView.propsList = ((BindListResult) resp).getBindList();
		Intent intent = new Intent();
		intent.putExtra("cp_to_bridetra_data", paymentView.propsInfo);
		intent.putExtra("channel_view_value", paymentView.channelViewValue);
		DKPlatform.getInstance().getViewFactory().getContainerActivity()
				.showView(ViewType.VT_PayQuickpayView, intent);
	}

	@Override
	public void onFailure(int responseType, int errorType, int errorCode, String msg) {
		DKPlatform.getInstance().getViewFactory().getContainerActivity().dismissProgress();
		// Passes all error codes and the message through unchanged for the dialog to present.
		ErrorDialogUtil.showError(paymentView.pageContext, responseType,
				errorType, errorCode, msg);
	}

	@Override
	public void onProgress(long totalLen, long downedLen, int payType) {

	}
}
