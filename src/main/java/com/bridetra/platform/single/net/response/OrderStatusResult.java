/*
 * Carries one integer order status, which reads 0 until a sets it.
 */
package com.bridetra.platform.single.net.response;

public class OrderStatusResult extends BaseResponse {

	private int status;

	public void a(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
