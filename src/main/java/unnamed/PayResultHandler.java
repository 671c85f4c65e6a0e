/*
 * Payment SDK result listener that shows a toast for each known result code and writes the outcome
 * into the level channel indexed by the activity's payType.
 */
package unnamed;

import android.widget.Toast;

import cn.zenvivik.BaseActivity;

import com.unicom.dcLoader.Utils;

public class PayResultHandler implements Utils.UnipayPayResultListener {
    final BaseActivity activity;

    public PayResultHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void PayResult(String orderNo, int resultCode, String comment) {

        // Codes 9 and 15 store 1. Failure (2, with the comment shown) and cancel (3) store 2. Any
        // other code changes nothing.
        if (resultCode == 9) {
            Toast.makeText(this.activity, "支付成功", 1000).show();
            LevelData.getInstance().setScale(this.activity.payType, 1.0F);
        }
        if (resultCode == 15) {
            Toast.makeText(this.activity, "支付成功", 1000).show();
            LevelData.getInstance().setScale(this.activity.payType, 1.0F);
        } else if (resultCode == 2) {
            Toast.makeText(this.activity, "支付失败:" + comment, 1000).show();
            LevelData.getInstance().setScale(this.activity.payType, 2.0F);
        } else if (resultCode == 3) {
            Toast.makeText(this.activity, "支付取消", 1000).show();
            LevelData.getInstance().setScale(this.activity.payType, 2.0F);
        }
    }
}
