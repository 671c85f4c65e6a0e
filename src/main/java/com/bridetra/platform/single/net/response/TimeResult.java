package com.bridetra.platform.single.net.response;

/**
 * Holds only BaseResponse's fields: tag, code, message and accept time.
 */
public class TimeResult extends BaseResponse {
}
