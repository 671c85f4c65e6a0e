/*
 * Runnable that shares a bitmap through the WeChat OpenSDK: it builds an image message with a PNG
 * thumbnail, tags the request from host.withTimestamp("img"), picks the target scene, stores the
 * callback code on the shared LevelData and sends the request.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WxImageShareTask implements Runnable {
	final AnalyticsBridge host;
	private final String appId;
	private final Bitmap bitmap;
	private final boolean toSession;
	private final boolean toTimeline;
	private final int callbackCode;

	WxImageShareTask(AnalyticsBridge bridge, String id, Bitmap bmp, boolean t1, boolean t2, int code) {
		host = bridge;

		appId = id;
		bitmap = bmp;
		toSession = t1;
		toTimeline = t2;
		callbackCode = code;
	}

	@Override
	public void run() {
		final IWXAPI iapi = WXAPIFactory.createWXAPI(host.activity, "YOUR_WECHAT_APP_ID");
		iapi.registerApp("YOUR_WECHAT_APP_ID");

		WXImageObject img = new WXImageObject(bitmap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = img;
		{
			// The thumbnail is always 150 by 100 with filtering, whatever the source aspect ratio.
			Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 150, 100, true);
			msg.thumbData = BitmapEncoder.toPngBytes(bmp, true);
		}
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = host.withTimestamp("img");
		req.message = msg;
		System.out.println("aaaaaaaaaaaaaaaaaaaaaa" + toSession + " " + toTimeline);
		// Session wins when both flags are set; with neither, the request keeps its default scene.
		if (toSession) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (toTimeline) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		LevelData.getInstance().currentLevel = callbackCode;
		// Recycling comes after the image object and thumbnail are built from it; callers must not
		// use the bitmap after this task runs.
		bitmap.recycle();
		System.out.println("+++++++Database.getIns().WXCallBack:" + callbackCode);
		iapi.sendReq(req);
	}
}
