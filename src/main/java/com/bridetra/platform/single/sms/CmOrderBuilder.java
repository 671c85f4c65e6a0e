/*
 * Fills a caller-supplied StringBuilder with a pipe-separated payment parameter string for one
 * order. execute unpacks three arguments: an AmountDetail, a PayOrder and the StringBuilder. It
 * splits the detail's title into four values and makes a random session tag, then calls
 * buildPayParams. That method overwrites the order's id with fixed-width fields, stamps the time,
 * signs the values and appends the result.
 */
package com.bridetra.platform.single.sms;

import android.content.Context;

import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.pay.PayTask;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.ByteEncoder;
import com.bridetra.platform.single.util.FieldFormatter;
import com.bridetra.platform.single.util.RandomStringUtil;

public class CmOrderBuilder extends PayTask {

    Context context;

    String separator = "|";

    AmountDetail payInfo = null;

    PayOrder payOrder = null;

    String sessionTag = "";

    String appOrderId = "";

    String goodsCode = "";

    String payAmount = "";

    String extra = "";

    String timestamp = "";

    String signature = "";

    StringBuilder payParams = null;

    /**
     * Parameters are positional. buildPayParams passes appOrderId, the order id, goodsCode, time
     * and amount, so the hashed text is appOrderId + goodsCode + order id + time + amount. Only
     * the last 16 characters of the MD5 hex digest are returned.
     */
    private String sign(String appSecret, String appOrderId,
                        String orderNumber, String mmTimestamp,
                        String paymentAmount) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(appSecret).append(orderNumber).append(appOrderId)
                .append(mmTimestamp).append(paymentAmount);
        String md5Hash = ByteEncoder.md5Hex(keyBuilder.toString().getBytes(),
                false);
        int length = md5Hash.length();
        md5Hash = md5Hash.substring(length - 16, length);
        return md5Hash;
    }

    private void buildPayParams() {
        StringBuffer bf = new StringBuffer();
        // The session tag is "FCG" plus 6 random characters, 9 in all, matching its field width.
        // The product id and the SDK channel id get widths 5 and 6, so the order id has a fixed
        // layout.
        bf.append(FieldFormatter.pad(sessionTag, 9)).append(FieldFormatter.pad(payOrder.productId, 5)).append(FieldFormatter.pad(DKSingleSDKSettings.SDK_CHANNELID, 6));
        payOrder.setOrderId(bf.toString());
        // The "mmss" pattern gives minutes and seconds only, so the same value recurs every hour.
        timestamp = AppUtil.formatCurrentTime("mmss");
        signature = sign(appOrderId,
                payOrder.getOrderId(), goodsCode, timestamp, payAmount);
        // The result is appOrderId|goodsCode|orderId|mmss|signature|extra. It is appended to
        // whatever the builder already holds, so the caller should pass an empty one.
        payParams.append(appOrderId).append(separator).append(goodsCode)
                .append(separator).append(payOrder.getOrderId()).append(separator)
                .append(timestamp).append(separator).append(signature)
                .append(separator).append(extra);
    }

    @Override
    public void execute(Object... params) {
        context = DKPlatform.getInstance().getViewFactory().getContainerActivity();
        payInfo = (AmountDetail) params[0];
        payOrder = (PayOrder) params[1];
        payParams = (StringBuilder) params[2];

        sessionTag = "FCG" + RandomStringUtil.generate(6);

        // The title must hold at least four comma-separated values, for example "a,b,c,d", or the
        // indexing below throws.
        String[] payment = payInfo.getTitle().split(",");
        appOrderId = payment[0];
        goodsCode = payment[1];
        payAmount = payment[2];
        extra = payment[3];
        buildPayParams();
    }

}
