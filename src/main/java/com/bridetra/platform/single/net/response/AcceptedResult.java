/*
 * An answer that adds nothing to the tag, error code, message and accept time of BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class AcceptedResult extends BaseResponse {
}
