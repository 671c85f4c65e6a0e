/*
 * Gives each pay view a fixed code from 101 to 112. ViewFactory sends the code as the viewId extra
 * when it launches the container, and its range check decides which views reach the pay
 * dispatcher.
 */
package com.bridetra.platform.single.flow;

public enum ViewType {
	VT_PayMainBaseView(101), VT_PayMainSMSView(104),VT_PayWoShopView(105),
	VT_PayWoReadView(106), VT_PayMainOtherView(107),VT_PayMainPrepaidCardView(108),
	VT_PayQuickpayView(109), VT_PayMo9View(110), VT_PayQuickpayDefaultView(111), VT_PayCMMMView(112);
	
	private final int code;

	private ViewType(int aViewCode) {
		this.code = aViewCode;
	}

	public int getCode() {
		return code;
	}

}
