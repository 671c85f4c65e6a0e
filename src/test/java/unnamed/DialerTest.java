package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.content.Intent;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10, dialler: CallPhoneCommand (1112) -> Dialer (PhoneDialerService) opens the phone's dialler on the
 * number in the action's label.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DialerTest {

	@Test
	public void theCallActionOpensTheDiallerOnTheLabelsNumber() {
		TestContent.runOnce(TestContent.startWithLevel(0, "", " 4008001234 "), op(1112).b(0).s(1));

		Intent dial = shadowOf(GameAppBase.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}
}
