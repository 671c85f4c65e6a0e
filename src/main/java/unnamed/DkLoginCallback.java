/*
 * Parses the SDK's JSON response string and reads its function_code field without acting on it; a
 * parse error or missing field is only printed.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

public class DkLoginCallback implements IDKSDKCallBack {
    final BaseActivity activity;

    public DkLoginCallback(BaseActivity sdkCallBack) {
        this.activity = sdkCallBack;
    }

    @Override
    public void onResponse(String data) {
        try {
            JSONObject jobj = new JSONObject(data);
            jobj.getInt("function_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
