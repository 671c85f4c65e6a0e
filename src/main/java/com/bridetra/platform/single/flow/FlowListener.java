/*
 * Declares four dispatch overloads, told apart only by their parameter types; ViewFactory is their
 * implementation.
 */
package com.bridetra.platform.single.flow;

public interface FlowListener {

	/**
	 * ViewFactory passes this third argument on to the container's onEvent as its request code.
	 */
	void dispatch(EventType eventType,Object data,int statusCode);
	
	void dispatch(ViewType acttionType, Object requestData);

	void dispatch(EventType eventType, int statusCode,int requestCode);

	void dispatch(ViewType actionTypeFrom, EventType eventTypeTo,Object data,int statusCode);

}
