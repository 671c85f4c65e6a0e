/*
 * Checks that ResponseParser carries a server's error code and message into each response it
 * builds, and that an order detail without its fields comes back failed.
 */
package com.bridetra.platform.single.parser;

import static org.junit.Assert.assertEquals;

import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.OrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

	private final ResponseParser parser = new ResponseParser();

	@Test
	public void errorAnswerIsNoSuccess() throws Exception {
		String error = "{\"tag\":\"4\",\"errorcode\":40001,\"errormsg\":\"no such order\"}";

		// One error text goes through six parse methods, so each must read errorcode and errormsg
		// whatever response type it returns.
		for (BaseResponse answer : new BaseResponse[] { parser.parseOrderDetail(error), parser.parseOrderBrief(error),
				parser.parseOrderStatus(error), parser.parseMainPage(error), parser.parseItemList(error),
				parser.parseAcceptedResult(error) }) {
			assertEquals(40001, answer.getResultCode());
			assertEquals("no such order", answer.getErrorMessage());
		}
	}

	@Test
	public void answerWithoutItsFieldsFailsTheOrder() throws Exception {
		// Errorcode here is 0, so the 3000 asserted below is set by the parser, not taken from the
		// answer.
		OrderResponse order = (OrderResponse) parser.parseOrderDetail("{\"tag\":\"4\",\"errorcode\":0}");

		assertEquals(3000, order.getResultCode());
		assertEquals(2, order.getOrderStatus());
	}
}
