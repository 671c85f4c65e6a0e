package com.bridetra.platform.single.order;

/**
 * An order's place in the local order store.
 */
public interface OrderCallback {

	boolean unregister();

	boolean isBound();
}
