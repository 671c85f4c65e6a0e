/*
 * An acknowledgement answer with no fields beyond those BaseResponse holds.
 */
package com.bridetra.platform.single.net.response;

public class AckResult extends BaseResponse {
}
