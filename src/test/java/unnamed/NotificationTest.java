/*
 * Drives the notification path under Robolectric: a script action asks for a notification,
 * stopping the launcher activity starts InformService with the request as a serializable extra,
 * and the service, built from that intent, posts it after a countdown. Without the request a stop
 * starts nothing, and a later start stops the service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.zenvivik.ui.InformData;
import cn.zenvivik.ui.InformService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import project.zjsc3d.GameLauncher;

/**
 * Job 10, notification: a script (DoEventCmd, 130) asks for it; when the game stops (GameAppBase.onStop) it
 * starts InformService with the InformData, which counts down the level number's seconds and posts it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class NotificationTest {

	GameRenderer renderer;
	LevelData level;

	private void start() {
		renderer = TestContent.startWithLevel(4);
		level = LevelData.getInstance();
	}

	@After
	public void noNotification() {
		// Resets the static debug flag after each test so a value left by one run does not reach
		// the next.
		GlobalConfig.debug = false;
	}

	@Test
	public void theGameStoppedAfterTheScriptAskedPostsTheNotificationAfterTheCountdown() throws Exception {
		start();
		// Number 2 is set to 1 before the action runs; the request's time checked below is 1.
		level.setScale(2, 1);
		TestContent.runOnce(renderer, op(130).bool(true).str("Race ready").str("Zjsc3d").str("Come back").i(2));
		GameLauncher.activity.pause().stop();

		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		InformData data = (InformData) intent.getSerializableExtra("extra");
		assertEquals(1, data.getTime());
		assertEquals("Come back", data.getContent());
		Robolectric.buildService(InformService.class, intent).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts asynchronously, so this polls up to 300 times at 10 ms, about 3 s,
		// until a notification appears.
		for (int wait = 0; wait < 300 && shadowOf(notifications).size() == 0; wait++) {
			Thread.sleep(10);
		}
		// The notification is looked up under id 1; its ticker is the action's first string.
		Notification posted = shadowOf(notifications).getNotification(1);
		assertEquals("Race ready", posted.tickerText);
		assertNotEquals(0, posted.icon);
		// The icon must be set and be the application's own icon.
		assertEquals(RuntimeEnvironment.getApplication().getApplicationInfo().icon, posted.icon);
	}

	@Test
	public void withoutTheScriptStoppingStartsNoServiceAndAStartStopsIt() {
		start();
		GameLauncher.activity.pause().stop();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// Starting again stops InformService even though none was started.
		GameLauncher.activity.start();
		assertEquals(InformService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
