package com.bridetra.platform.single.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bridetra.platform.single.net.response.OrderResponse;
import com.bridetra.platform.single.net.response.OrderStatusResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private final ResponseParser parser = new ResponseParser();

	@Test
	public void errorAnswerIsNoSuccess() throws Exception {
		String error = "{\"tag\":\"4\",\"errorcode\":40001,\"errormsg\":\"no such order\"}";

		// Any non-zero result counts as no success. This test does not fix the exact code.
		assertNotEquals(0, parser.parseOrderDetail(error).getResultCode());
		OrderStatusResult status = (OrderStatusResult) parser.parseOrderStatus(error);
		assertEquals(40001, status.getResultCode());
		assertEquals("no such order", status.getErrorMessage());
	}

	@Test
	public void answerWithoutItsFieldsFailsTheOrder() throws Exception {
		OrderResponse order = (OrderResponse) parser.parseOrderDetail("{\"tag\":\"4\",\"errorcode\":0}");

		// Missing order fields give result 3000 and order status 2 instead of throwing.
		assertEquals(3000, order.getResultCode());
		assertEquals(2, order.getOrderStatus());
	}
}
