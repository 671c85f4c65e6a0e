/*
 * An answer that carries only the common fields BaseResponse keeps.
 */
package com.bridetra.platform.single.net.response;

public class BasicResult extends BaseResponse {
}
