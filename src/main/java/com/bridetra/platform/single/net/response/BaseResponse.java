package com.bridetra.platform.single.net.response;

/**
 * An answer of the SDK's server: the request's tag, the error code (0 for success), its message
 * and the time the server accepted the request.
 */
public class BaseResponse {

	protected int tag;
	/** -1 until the answer's errorcode is read, so an answer parsed without one is no success. */
	protected int errorCode = -1;
	protected String errorMessage;
	protected String acceptTime;

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}

	public int getTag() {
		return tag;
	}

	/**
	 * 0 means success and -1 means the answer had no code; any other value is the server's error.
	 */
	public int getResultCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getTimestamp() {
		return acceptTime;
	}
}
