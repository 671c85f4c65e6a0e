package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.content.Intent;
import android.os.Bundle;

import cn.zenvivik.GameAppBase;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import project.test2.wxapi.WXEntryActivity;

/**
 * Job 10, share: ShareAction (1028) -> PlatformApi (AnalyticsBridge) takes a screenshot and hands it to WeChat
 * (WxImageShareTask, which keeps the action's result slot); WeChat's answer comes back through
 * WXEntryActivity into that slot. The WeChat SDK's classes carry no stack map frames: Robolectric
 * instruments them, which writes the frames the JVM's verifier wants.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "com.tencent.mm.opensdk")
public class ShareTest {

	GameRenderer renderer;
	LevelData level;

	private void start() {
		renderer = TestContent.startWithLevel(4, "", "", "Best lap", "1:02");
		level = LevelData.getInstance();
	}

	/** ShareAction: to a chat (its showQr flag) or reportOnly; result slot 3 (its style), title and subtitle labels. */
	static TestContent share(boolean reportOnly) {
		return op(1028).b(0).bool(false).bool(false).bool(true).bool(false).bool(false).bool(false).bool(false)
				.bool(false).bool(false).bool(false).i(3).i(3).i(2).str("weixin").bool(reportOnly);
	}

	/** WeChat's answer as WeChat sends it: through the SDK's message channel to the wxapi entry, with its token. */
	private static WXEntryActivity answer(int errCode) {
		Bundle bundle = new Bundle();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = GameAppBase.instance.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = bundle;
		MMessageActV2.send(GameAppBase.instance, args);
		// Robolectric records the activity start that send makes instead of running it; that
		// intent is taken here and the activity is built from it.
		Intent intent = shadowOf(GameAppBase.instance).getNextStartedActivity();
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void wechatsAnswerToTheSharedScreenshotReachesTheSlot() {
		start();
		// Slot 3 starts at 5, so the 1 read after the answer shows the answer to errCode 0 was
		// written there.
		level.setScale(3, 5);
		TestContent.runOnce(renderer, share(false));
		assertEquals(3, level.currentLevel);

		WXEntryActivity entry = answer(0);
		assertEquals(1f, level.getScale(3), 0f);
		// The entry closes itself once the answer is handed on.
		assertTrue(entry.isFinishing());
	}

	/** reportOnly opens WeChat itself (WxAppLauncher): not installed here, so the toast says it failed. */
	@Test
	public void reportOnlyOpensWechat() {
		start();
		TestContent.runOnce(renderer, share(true));

		// WeChat is not installed under Robolectric, so launching it fails and the toast reports
		// false.
		assertEquals("launch result = false", ShadowToast.getTextOfLatestToast());
	}
}
