/*
 * Minimal Android test case whose one test runs the framework's setup check; two helper methods
 * each hold a fixed failing or passing assertion.
 */
package com.bridetra.platform.single.test;

import android.content.Context;
import android.test.AndroidTestCase;

public class AndroidSetupTest extends AndroidTestCase {

    String placeholder = null;


    @Override
    public void testAndroidTestCaseSetupProperly() {
        super.testAndroidTestCaseSetupProperly();

    }

    public void failAlways() {
        assertTrue(false);
    }

    public void passAlways() {
        assertFalse(false);
    }


    Context context;

}
