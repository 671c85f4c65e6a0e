/*
 * Carries an order's id, status and price. The a overloads split by parameter type: a(String) sets
 * the id and a(int) the status; d sets the price. Both ints read 0 until set.
 */
package com.bridetra.platform.single.net.response;

public class OrderResponse extends BaseResponse {

	private String orderId;
	private int orderStatus;
	private int price;

	public void a(String orderId) {
		this.orderId = orderId;
	}

	public void a(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void d(int price) {
		this.price = price;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getPrice() {
		return price;
	}
}
