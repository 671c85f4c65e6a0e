package com.bridetra.platform.single.sms;

import com.bridetra.platform.single.pay.model.PayRecord;

/**
 * Stand-in for paying through China Unicom's Wo read, a billing service that is not rebuilt here:
 * the order ends unpaid.
 */
public class WoReadPayment {

	/**
	 * Always ends the order unpaid; the pay request is never read.
	 */
	public void execute(Object data) {
		((PayRecord) data).getOrder().failOrder(0);
	}
}
