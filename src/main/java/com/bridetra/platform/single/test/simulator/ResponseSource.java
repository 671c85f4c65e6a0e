/*
 * Three lookups for a canned ResponseModel, tried by DelayedSimulatorClient in order byTag,
 * byName, byKey.
 */
package com.bridetra.platform.single.test.simulator;

import com.bridetra.platform.single.test.response.ResponseModel;

public interface ResponseSource {
    public  ResponseModel byTag(int tag);
    public  ResponseModel byName(String name);
    public  ResponseModel byKey(String key);
}
