/*
 * Receives payment SDK results, toasts them, and writes into level-data slot payType: 1.0 on
 * success, 2.0 on failure or cancel.
 */
package unnamed;

import android.widget.Toast;

import cn.zenvivik.BaseActivity;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

public class PayListener implements EgamePayListener {
	final BaseActivity activity;

	public PayListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void paySuccess(Map map) {
		Toast.makeText(activity, "支付成功。", 0).show();
		LevelData levelData = LevelData.getInstance();
		BaseActivity payActivity = this.activity;
		// payType is read from the activity when the callback fires, not when this listener was
		// built.
		levelData.setScale(payActivity.payType, 1.0F);
	}

	@Override
	public void payFailed(Map map, int errorInt) {
		// Duration 0 is Toast.LENGTH_SHORT; the SDK's error code is appended to the text.
		Toast.makeText(activity, "支付失败：" + errorInt, 0).show();
		LevelData levelData = LevelData.getInstance();
		BaseActivity payActivity = activity;
		levelData.setScale(payActivity.payType, 2.0F);
	}

	@Override
	public void payCancel(Map map) {
		Toast.makeText(activity, "支付操作被取消。", 0).show();
		LevelData levelData = LevelData.getInstance();
		BaseActivity payActivity = activity;
		levelData.setScale(payActivity.payType, 2.0F);
	}

}
