/*
 * Runs the payment SDK's blocking pay call off the main thread, then posts the raw result string
 * to the owner's handler as a message with what set to 1.
 */
package com.bridetra.platform.single.sms;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayThread extends Thread{

	final AlipayPaymentHandler owner;
	private final String orderInfo;
	
	AlipayPayThread(AlipayPaymentHandler owner,String payInfo){
		this.owner = owner;
		this.orderInfo = payInfo;
	}
	
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(owner.activity);
		// 调用支付接口
		String result = alipay.pay(orderInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
