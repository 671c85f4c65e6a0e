package com.bridetra.platform.single.callback;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface DKCloseRankCallback {
}
