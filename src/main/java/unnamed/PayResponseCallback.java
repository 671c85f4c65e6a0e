/*
 * Handles the payment SDK's JSON reply: it logs the reply, reads function_status_code, and records
 * the outcome with LevelData.setScale on activity.payType. Code 3010 records 1.0, every other code
 * records 2.0, and most codes also show a toast. If the reply is unparseable or lacks the code,
 * the error is printed and no scale is set.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import org.json.JSONObject;

public class PayResponseCallback
implements IDKSDKCallBack
{
	final BaseActivity activity;
	
	public PayResponseCallback(BaseActivity up)
	{
		activity = up;
	}
	
	@Override
	public void onResponse(String response)
	{
		// The raw reply is logged at error level under a fixed tag.
		Log.e("GamePropsActivity", response);
		try
		{
			// getInt throws when the key is absent or not a number, and the catch below absorbs
			// that exception.
			JSONObject jsonRoot = new JSONObject(response);
			int code = jsonRoot.getInt("function_status_code");
			if (code == 3015)
			{
				Toast.makeText(activity, "用户透传数据不合法", Toast.LENGTH_SHORT).show();
				LevelData.getInstance().setScale(activity.payType, 2.0f);
			}
			if (code == 3014)
			{
				LevelData.getInstance().setScale(activity.payType, 2.0f);
			}
			else if (code == 3010 || code == 3011 || code == 3013 || code == 3012)
			{
				// 订单id
				String bd_order_id = null;
				// Each optional order field stays null when its key is missing.
				if (jsonRoot.has("bd_order_id"))
				{
					bd_order_id = jsonRoot.getString("bd_order_id");
				}
				// 订单状态
				String bd_order_status = null;
				if (jsonRoot.has("bd_order_status"))
				{
					bd_order_status = jsonRoot.getString("bd_order_status");
				}
				// 百度购买商品id
				String bd_order_product_id = null;
				if (jsonRoot.has("bd_order_product_id"))
				{
					bd_order_product_id = jsonRoot.getString("bd_order_product_id");
				}
				// 百度购买商品价格
				String bd_order_price = null;
				if (jsonRoot.has("bd_order_price"))
				{
					bd_order_price = jsonRoot.getString("bd_order_price");
				}
				// 百度购买渠道
				String bd_order_pay_channel = null;
				if (jsonRoot.has("bd_order_pay_channel"))
				{
					bd_order_pay_channel = jsonRoot.getString("bd_order_pay_channel");
				}
				// Only 3010 records 1.0; the other three codes in this group record 2.0.
				if (code == 3010)
				{
					// 支付成功
					LevelData.getInstance().setScale(activity.payType, 1.0f);
					Toast.makeText(activity, "购买成功!", Toast.LENGTH_SHORT).show();
				}
				else if (code == 3011)
				{
					// 支付失败
					LevelData.getInstance().setScale(activity.payType, 2.0f);
					Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
				}
				else if (code == 3013)
				{
					// 支付异常
					LevelData.getInstance().setScale(activity.payType, 2.0f);
					Toast.makeText(activity, "购买出现异常", Toast.LENGTH_SHORT).show();
				}
				else if (code == 3012)
				{
					// 取消购买
					LevelData.getInstance().setScale(activity.payType, 2.0f);
					Toast.makeText(activity, "取消支付", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				// Any code not handled above also records 2.0.
				LevelData.getInstance().setScale(activity.payType, 2.0f);
				Toast.makeText(activity, "未知情况", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
