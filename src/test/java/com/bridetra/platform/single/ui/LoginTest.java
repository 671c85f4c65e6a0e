/*
 * Starts the game with an empty level, runs op 1063 once and checks that the game's activity asked
 * for the account manager. That intent is then used to build the screen, because Robolectric does
 * not start requested activities on its own. The login dialog is filled in and confirmed, and the
 * looper is idled 3 s for the simulator. After that, the screen held by the same controller must
 * show the logged-in account's nickname.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import project.zjsc3d.GameLauncher;
import unnamed.GameRenderer;
import unnamed.TestContent;

/**
 * Job 10, login: on a fresh install the script's login (BaiduLoginAction, 1063 -> AccountSettings) opens the
 * account manager on its first page; the player logs in there (33, answered by the SDK's simulator) and the
 * screen then shows that account.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LoginTest {

	@Test
	public void theFirstLoginOpensTheAccountManagerWhereThePlayerLogsIn() {
		GameRenderer renderer = TestContent.startWithLevel(0);
		TestContent.runOnce(renderer, op(1063).b(0).bool(true).i(0));
		// getNextStartedActivity takes the intent the game asked to start from the shadow's queue;
		// buildActivity below turns it into a running screen.
		Intent opened = shadowOf(GameLauncher.activity.get()).getNextStartedActivity();
		assertEquals(DKAccountManagerActivity.class.getName(), opened.getComponent().getClassName());
		ActivityController<DKAccountManagerActivity> controller = Robolectric
				.buildActivity(DKAccountManagerActivity.class, opened).setup();
		DKAccountManagerActivity screen = controller.get();

		// The switch-account button opens the login as a dialog, whose views are still looked up
		// with the screen's getViewId.
		screen.findViewById(screen.getViewId("dk_switch_account")).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(screen.getViewId("dk_username_edit"))).setText("racer2");
		((EditText) login.findViewById(screen.getViewId("dk_pwd_edit"))).setText("secret12");
		login.findViewById(screen.getViewId("dk_dialog_one_btn")).performClick();
		// 3 s covers the simulator's answer delay, after which the login's result has reached the
		// screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		// the login recreates the screen
		screen = controller.get();
		TextView nickname = (TextView) screen.findViewById(screen.getViewId("dk_nick_name_normal"));
		// Only racer2 and its password were typed, so the nickname shown comes from the login's
		// answer.
		assertEquals("Racer", nickname.getText().toString());
	}
}
