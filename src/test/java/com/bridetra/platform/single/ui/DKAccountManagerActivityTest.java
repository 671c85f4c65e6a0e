/*
 * Drives the account manager screen under Robolectric with an account already set in UserManager,
 * clicking and typing into views found by resource name through getViewId. Each test makes one
 * change (nickname, password or phone binding). It then lets the main looper run past the
 * simulator's answer delay and checks the user info UserManager keeps or the latest toast. setUp
 * gives the platform its context and UserManager its user before setupActivity creates, starts and
 * resumes the screen.
 */
package com.bridetra.platform.single.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.facade.PlatformImpl;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account manager of an activated account, answered by the server simulator's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DKAccountManagerActivityTest {

	/**
	 * Built anew by setUp for each test; the password test reads its prePwdEdit and
	 * checkNewPwdEdit fields directly to check focus.
	 */
	private DKAccountManagerActivity activity;

	@Before
	public void setUp() {
		PlatformImpl.getInstance().setContext(RuntimeEnvironment.getApplication());
		// The tests read this same UserManager singleton back, so a change the screen keeps shows
		// up in getUserInfo.
		UserManager.getInstance().setUserInfo(new DKAccountInfo("10001", "S10001", "racer1", "", 1, 2, "", 0, 0));
		activity = Robolectric.setupActivity(DKAccountManagerActivity.class);
	}

	private void click(String id) {
		// performClick runs the view's click listener at once on the test thread, so anything that
		// needs no server answer is visible right after it.
		activity.findViewById(activity.getViewId(id)).performClick();
	}

	private void type(String id, String text) {
		((EditText) activity.findViewById(activity.getViewId(id))).setText(text);
	}

	/** The simulator's delay, 3 s, passes. */
	private void answer() {
		// idleFor moves the paused main looper's clock on by 3 s and runs every task posted for
		// that span, which is when the simulated reply is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void nicknameChangeReachesTheServerAndIsKept() {
		// The same button is clicked before and after typing; the new nickname is only expected on
		// the user once the answer has run.
		click("dk_modify_nick_name_normal");
		type("dk_nick_name_normal", "Racer");
		click("dk_modify_nick_name_normal");
		answer();

		assertEquals("Racer", UserManager.getInstance().getUserInfo().getmNickName());
		assertEquals(activity.getResString("dk_nickname_modified"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordChangeIsRefusedWhenEmptyOrTypedTwiceUnalike() {
		// With all three password fields empty the confirm is refused without any answer: focus
		// goes to the previous-password field and the rule-error toast shows.
		click("dk_moify_pwd_normal");
		click("dk_modify_pwd_confirm");
		assertTrue(activity.prePwdEdit.hasFocus());
		assertEquals(activity.getResString("dk_pwd_rule_error"), ShadowToast.getTextOfLatestToast());

		type("dk_account_manager_pre_pwd", "oldpass1");
		type("dk_account_manager_new_pwd", "newpass1");
		type("dk_account_manager_check_new_pwd", "newpass2");
		// The two new passwords differ (newpass1 against newpass2), so focus must land on the
		// check field; answer() runs first so that any reply would already have come before the
		// toast is read.
		click("dk_modify_pwd_confirm");
		answer();

		assertTrue(activity.checkNewPwdEdit.hasFocus());
		assertEquals(activity.getResString("dk_pwd_not_same"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneIsBoundOnlyWithTheCodeTheServerSent() {
		click("dk_bind_or_modify_bind_normal");
		type("dk_phone_edit_account_manager", "13800000000");
		// The code request goes to the simulator, whose reply only arrives after answer().
		click("dk_get_verfify_code_text");
		answer();
		type("dk_verify_bind_phone_edit_account_manager", "654321");
		// A code other than the accepted one is refused with no looper idling, so the error toast
		// is checked straight away.
		click("dk_bind_phone_now");
		assertEquals(activity.getResString("dk_verify_code_error"), ShadowToast.getTextOfLatestToast());

		type("dk_verify_bind_phone_edit_account_manager", "123456");
		click("dk_bind_phone_now");
		// With 123456 the binding is sent, and only after the reply is the typed number kept on
		// the user.
		answer();

		assertEquals("13800000000", UserManager.getInstance().getUserInfo().getmPhoneNumber());
	}
}
