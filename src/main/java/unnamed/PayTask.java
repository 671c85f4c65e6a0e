/*
 * Starts a purchase through one of two payment SDKs, chosen by BaseActivity.getSimType for the
 * activity. Types 2 and 4 always call Utils.getInstances().pay with payPoint and a
 * PayResultHandler, and types 1 and 3 fall back to that call. Type 1 with isPay opens the
 * DKPlatform pay center instead. Type 3 with payment enabled and hasTools goes through
 * BaseActivity.payWithMap. Any other type does nothing, and results arrive through the callbacks,
 * not through run.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;

/**
 * Initiates payment flow for the active provider.
 */
public class PayTask implements Runnable {
    final BaseActivity activity;
    private final boolean isPay;
    private final String payCode;
    private final GamePropsInfo propsInfo;
    private final String payPoint;
    private final boolean hasTools;
    private final String toolsAlias;

    public PayTask(BaseActivity activity, boolean isPay, String payCode, GamePropsInfo propsInfo, String payPoint, boolean hasTools, String toolsAlias) {
        this.activity = activity;
        this.isPay = isPay;
        this.payCode = payCode;
        this.propsInfo = propsInfo;
        this.payPoint = payPoint;
        this.hasTools = hasTools;
        this.toolsAlias = toolsAlias;
    }

    @Override
    public void run() {
        switch (BaseActivity.getSimType(activity)) {
            case 1:
                if (this.isPay) {
                    DKCMMMData data = null;
                    // A pay code of "0" or empty sends no DKCMMMData, leaving propsInfo to
                    // describe the purchase.
                    if (!"0".equals(this.payCode) && !"".equals(this.payCode)) {
                        data = new DKCMMMData();
                        // APPID and APPKEY are static, so each run overwrites them for every
                        // DKCMMMData user.
                        DKCMMMData.APPID = activity.packageId;
                        DKCMMMData.APPKEY = activity.packageName;
                        data.setPaycode(this.payCode);
                        DKPlatform.getInstance().invokePayCenterActivity(BaseActivity.getContext(activity), this.propsInfo, null, data, activity.sdkCallBack);
                        return;
                    }

                    DKPlatform.getInstance().invokePayCenterActivity(BaseActivity.getContext(activity), this.propsInfo, null, data, activity.sdkCallBack);
                    return;
                }

                Utils.getInstances().pay(activity, this.payPoint, new PayResultHandler(activity));
                return;
            case 2:
                Utils.getInstances().pay(activity, this.payPoint, new PayResultHandler(activity));
                return;
            case 3:
                // Without isPayEnabled, type 3 takes the payPoint route even when hasTools is set.
                if (!activity.isPayEnabled) {
                    Utils.getInstances().pay(activity, this.payPoint, new PayResultHandler(activity));
                    return;
                }

                if (this.hasTools) {
                    HashMap map = new HashMap();
                    map.put("toolsAlias", this.toolsAlias);
                    BaseActivity.payWithMap(activity, map);
                    return;
                }

                Utils.getInstances().pay(activity, this.payPoint, new PayResultHandler(activity));
                return;
            case 4:
                Utils.getInstances().pay(activity, this.payPoint, new PayResultHandler(activity));
                return;
        }
    }
}
