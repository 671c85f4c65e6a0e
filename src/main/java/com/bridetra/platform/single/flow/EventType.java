/*
 * Names the events that payment code passes to the FlowListener dispatch overloads, which forward
 * them to the container activity or the pay callback holder.
 */
package com.bridetra.platform.single.flow;

public enum EventType {
	ET_DoUserLoginAction, ET_GOLoginView, ET_BackToLastView, ET_ConfirmSendSMS, 
	ET_GOAlipayView,ET_GOWoReaderView,ET_GOWoShopView, ET_UploadYeeCardPay, ET_UploadEndPay, ET_StartYeeCardPay, ET_EndYeeCardPay,
	ET_ControlMainPayView, ET_TransverseToOther,ET_TransverseToSMS, ET_GOCMMMView;
}
