/*
 * Receives WeChat SDK callbacks and records their outcome. onCreate builds an IWXAPI for appId and
 * passes the launching intent to handleIntent, which calls this activity's onReq or onResp. onResp
 * turns the response code into a float scale for LevelData's current level, then closes the
 * activity.
 */
package project.test2.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.LevelData;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI wxApi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("WXEntryActivity"+appId);
		// Must run before handleIntent, which needs this API object to read the intent.
		wxApi = WXAPIFactory.createWXAPI(this, appId,false);
		wxApi.handleIntent(getIntent(), this);
		System.out.println("bbbbbbbbbbbbbbbbbbbbbbbbbbb");
	}
	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
		// Report the share result to the current level, if one is still active
		switch (resp.errCode) {
		case -4:
			System.out.println("+++++++++++:"+(-4));
			if(LevelData.getInstance().currentLevel!=-1){
				// The scale stored here is the SDK's auth-denied code cast to float, not a ratio.
				LevelData.getInstance().setScale(LevelData.getInstance().currentLevel, (float) BaseResp.ErrCode.ERR_AUTH_DENIED);
			}
			else{
				System.out.println("Activiy is killed");
			}
			break;
		case -2:
			System.out.println("+++++++++++:"+(-2));
			if(LevelData.getInstance().currentLevel!=-1){
				LevelData.getInstance().setScale(LevelData.getInstance().currentLevel, (float) BaseResp.ErrCode.ERR_USER_CANCEL);
			}
			else{
				System.out.println("Activiy is killed");
			}
			break;
		// Success stores 1.0F, while the handled failures store their error codes.
		case 0:
			System.out.println("+++++++++++:"+0+":++++++++++++:"+LevelData.getInstance().currentLevel);
			if(LevelData.getInstance().currentLevel!=-1){
				LevelData.getInstance().setScale(LevelData.getInstance().currentLevel, 1.0F);
			}
			else{
				System.out.println("Activiy is killed ");
			}
			break;
		// Any other code stores -100.0F; with no active level, nothing is logged.
		default:
			System.out.println("+++++++++++:unknow");
			if(LevelData.getInstance().currentLevel!=-1){
				LevelData.getInstance().setScale(LevelData.getInstance().currentLevel, -100.0F);
				}
			break;
		}
		// Runs after every branch, so the activity closes whatever the result.
		finish();
	}

}
