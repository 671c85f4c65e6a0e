/*
 * An answer with only the common fields of BaseResponse.
 */
package com.bridetra.platform.single.net.response;

public class SimpleResult extends BaseResponse {
}
