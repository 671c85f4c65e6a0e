/*
 * Checks under Robolectric that the application object created for the test runtime is an instance
 * of DKApplication.
 */
package cn.zenvivik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DKApplicationTest {

	@Test
	public void appStartsWithDKApplication() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DKApplication);
	}
}
