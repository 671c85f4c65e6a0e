package com.bridetra.platform.single.pay;

/**
 * A step of a payment that PayDispatcher starts with the event's data.
 */
public abstract class PayTask {

	/**
	 * Varargs: a caller may pass no params at all, so a task cannot assume params[0] exists.
	 */
	public abstract void execute(Object... params);
}
