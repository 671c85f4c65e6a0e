/*
 * Round-trips one PayOrder through the OrderDatabase singleton under Robolectric: insert, a status
 * update by order ID, read-back, then removal. The test expects the table to start empty, because
 * it reads the first stored order and ends by checking that none are left.
 */
package com.bridetra.platform.single.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridetra.platform.single.order.PayOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDatabaseTest {

	@Test
	public void storedOrderComesBackWithItsFieldsAndStatus() {
		Context context = RuntimeEnvironment.getApplication();
		OrderDatabase db = OrderDatabase.getInstance(context);
		PayOrder order = new PayOrder(context);
		order.setOrderId("DK0002");
		order.setPayChannel("alipay");
		order.setPrice("2");
		order.setProductId("7");
		order.setDescription("gold");
		order.setStatus("1");

		// The test treats -1 from insertOrder as a failed insert.
		assertNotEquals(-1, db.insertOrder(order));
		// The status is stored as "1" and changed to "3" here, so reading back "3" shows the
		// update by order ID took effect.
		db.updateOrderStatus("DK0002", "3");

		PayOrder stored = db.getOrders().get(0);
		assertEquals("DK0002", stored.getOrderId());
		assertEquals("alipay", stored.getPayChannel());
		assertEquals("7", stored.getProductId());
		assertEquals("gold", stored.getDescription());
		assertEquals("3", stored.getStatus());
		db.remove(stored);
		assertTrue(db.getOrders().isEmpty());
	}
}
