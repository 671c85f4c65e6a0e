/*
 * Decides which payment channel and screen a purchase should use, returning that choice as a
 * PayRequest. buildPayResult is the entry point. With no ready SIM it returns the generic
 * other-payment result. On China Mobile ("cm") it tries MM and then mdo through fillPayOptions,
 * each within a per-day spending limit. Otherwise, or when neither fits, resolveChannels reloads
 * the shared static channel list and resolveChannelsByCount picks the first channel still under
 * its limit. The productId string is parsed as a number and used as the price, so it must be
 * numeric.
 */
package com.bridetra.platform.single.sms;

import android.content.Context;

import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.data.ChannelItem;
import com.bridetra.platform.single.db.ChannelAmountStore;
import com.bridetra.platform.single.db.OperatorChannelQuery;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.PropItem;
import com.bridetra.platform.single.pay.model.PayRequest;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppInfo;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class PayDataBuilder {

    /**
     * Returns the fallback request when no stored channel offers the product. Otherwise it
     * delegates to resolveChannelsByCount, which reads the list this method just stored.
     */
    private PayRequest resolveChannels(Context context, String productId, String appName, String excludeChannels) {
        PayRequest request = new PayRequest();
        AmountDetail firstAvailable = null;

        // This overwrites shared static state; resolveChannelsByCount indexes this same list, so
        // it must be loaded first.
        DKSingleSDKSettings.validChannelAmountList = ChannelAmountStore.getInstance(context).queryByKey(productId);
        if (null == DKSingleSDKSettings.validChannelAmountList
                || DKSingleSDKSettings.validChannelAmountList.size() == 0) {
            request.setOrderNo("");
            request.setTask(ViewType.VT_PayMainOtherView);
            request.setCommitted(hasChannel(productId));
            return request;
        }

        int channelCount = DKSingleSDKSettings.validChannelAmountList.size();
        // Only tests whether any channel offers the product; the found detail itself is not passed
        // on.
        for (int i = 0; i < channelCount; i++) {
            ChannelItem item = DKSingleSDKSettings.validChannelAmountList.get(i);
            firstAvailable = item.amountDetails.get(productId);
            if (null != firstAvailable) {
                break;
            }
        }

        if (null == firstAvailable) {
            request.setOrderNo("");
            request.setTask(ViewType.VT_PayMainOtherView);
            request.setCommitted(hasChannel(productId));
        } else {
            request = resolveChannelsByCount(productId, channelCount, appName, excludeChannels);
        }
        return request;
    }

    /**
     * The first loop builds a candidate list. With an empty excludeChannels it takes every
     * channel's detail in list order. Otherwise it takes only details that come after the first
     * one whose extra equals excludeChannels, and skips later matches too. Example: extras
     * [a,b,c,b,d] excluding "b" gives [c,d].
     */
    private PayRequest resolveChannelsByCount(String productId, int count, String appName, String excludeChannels) {
        // If no candidate survives, the while loop never runs and this default is returned without
        // consulting hasChannel.
        PayRequest request = new PayRequest("", ViewType.VT_PayMainOtherView);

        List<AmountDetail> fallback = new ArrayList<AmountDetail>();
        int fallbackCount = 0;
        boolean foundMatch = false;

        for (int i = 0; i < count; i++) {
            ChannelItem channelItem = DKSingleSDKSettings.validChannelAmountList.get(i);
            AmountDetail detail = channelItem.amountDetails.get(productId);
            if (null != detail) {
                if ("".equals(excludeChannels)) {
                    fallback.add(detail);
                    fallbackCount++;
                } else if (excludeChannels.equals(detail.getExtra())) {
                    foundMatch = true;
                } else if (foundMatch
                        && ((!"".equals(excludeChannels) && !excludeChannels.equals(detail.getExtra())) || "".equals(excludeChannels))) {
                    fallback.add(detail);
                    fallbackCount++;
                }
            }
        }

        int decisionCount = 0;
        // isAmountWithinLimit returns true when a channel is over its limit, so the negation means
        // "still has room". Example: with candidates [c,d], c over and d under, index 0 is skipped
        // and d becomes an SMS request with order number "d". If the last candidate is also over,
        // the generic fallback is set.
        CHANNEL_CHOOSE: while (decisionCount < fallbackCount) {
            AmountDetail detail = fallback.get(decisionCount);
            if (!isAmountWithinLimit(detail.getExtra(), productId, appName)) {
                detail = fallback.get(decisionCount);
                // The two "cu_" channels get their own screens; every other channel goes through
                // the SMS view.
                if ("cu_wo".equals(detail.getExtra())) {
                    request.setTask(ViewType.VT_PayWoReadView);
                    request.setOrderNo("cu_wo");
                } else if ("cu_wostore".equals(detail.getExtra())) {
                    request.setTask(ViewType.VT_PayWoShopView);
                    request.setOrderNo("cu_wostore");
                } else {
                    request.setTask(ViewType.VT_PayMainSMSView);
                    request.setOrderNo(fallback.get(decisionCount).getExtra());
                }
                request.setSession(detail);
                break;
            } else if (decisionCount != fallbackCount - 1) {
                decisionCount++;
                continue;
            } else {
                request.setTask(ViewType.VT_PayMainOtherView);
                request.setOrderNo("");
                request.setCommitted(hasChannel(productId));
                break CHANNEL_CHOOSE;
            }
        }

        return request;
    }

    /**
     * A flag value of 2 disables a carrier option; a null default forces that value. MM is tried
     * first. Its spend for the current date, device and app plus the price must stay within the
     * limit stored under "appName.MNC.MM", which defaults to 300 when the pref reads 0. mdo is
     * tried only when MM was not chosen, with a default limit of 50. A failed check leaves that
     * option null.
     */
    private void fillPayOptions(PayRequest builder, Context context, String productId, PropItem propItem, String appName, DKCMMdoData defaultMdo, DKCMMMData defaultMM) {
        PrefsStore prefs = PrefsStore.getInstance(context);
        int mmFlag = prefs.getInt("dk_flag_support_mm");
        int mdoFlag = prefs.getInt("dk_flag_support_mdo");

        if (null == defaultMM) {
            builder.setCmmMData((DKCMMMData) null);
            mmFlag = 2;
        }
        if (null == defaultMdo) {
            builder.setCmmDoData((DKCMMdoData) null);
            mdoFlag = 2;
        }

        if (2 != mmFlag) {
            // Spending is tallied per date, device, channel label and app, so limits reset when
            // the date changes.
            String version = AppUtil.getCurrentDate();
            String deviceId = DeviceUtil.getDeviceId(context);
            double usedAmount = OrderDatabase.getInstance(context).getPaidAmount(version, deviceId, "MM", appName);
            String limitKey = new StringBuffer()
                    .append(appName).append(".")
                    .append(DKSingleSDKSettings.PHONE_MNC).append(".")
                    .append("MM").toString();
            int limit = prefs.getInt(limitKey);
            if (limit == 0) limit = 300;

            double mmPrice = Double.valueOf(productId);
            // Example: 280 already paid plus a price of 30 is 310, above a limit of 300, so MM is
            // cleared.
            if (usedAmount + mmPrice <= limit) {
                builder.setCmmMData(defaultMM);
            } else {
                builder.setCmmMData((DKCMMMData) null);
            }
        }

        // MM data can be null here either because no default was given or because it failed the
        // limit check.
        if (null == builder.getCmmMData() && 2 != mdoFlag) {
            String version = AppUtil.getCurrentDate();
            String deviceId = DeviceUtil.getDeviceId(context);
            double usedAmount = OrderDatabase.getInstance(context).getPaidAmount(version, deviceId, "mdo", appName);
            String limitKey = new StringBuffer()
                    .append(appName).append(".")
                    .append(DKSingleSDKSettings.PHONE_MNC).append(".")
                    .append("mdo").toString();
            int limit = prefs.getInt(limitKey);
            if (limit == 0) limit = 50;

            double mdoPrice = Double.valueOf(productId);
            if (usedAmount + mdoPrice <= limit) {
                // A prop item with both a destination and a code replaces the default mdo data.
                // defaultMdo is non-null here because a null one forced mdoFlag to 2, so its
                // channel number can be copied.
                if (propItem != null && !"".equals(propItem.getDest()) && !"".equals(propItem.getCode())) {
                    DKCMMdoData propMdo = new DKCMMdoData(propItem.getPropsId(), propItem.getPrice(), propItem.getCode(), propItem.getDest(), defaultMdo.getChannelNum());
                    propMdo.setChannelNum(defaultMdo.getChannelNum());
                    builder.setCmmDoData(propMdo);
                } else {
                    builder.setCmmDoData(defaultMdo);
                }
            } else {
                builder.setCmmDoData((DKCMMdoData) null);
            }
        }
    }

    // True when the used amount already reaches the limit or this price would exceed it.
    private boolean isAmountWithinLimit(String channel, String productId, String appName) {
        // Limits are read as a string pref keyed "appName_channel" and default to 50 when missing
        // or empty. A non-numeric stored value makes Integer.valueOf throw.
        StringBuffer limitKey = new StringBuffer();
        PrefsStore prefs = PrefsStore.getInstance(DKPlatform.getInstance().getViewFactory().getContext());
        limitKey.append(appName).append("_").append(channel);
        String limitValue = prefs.getString(limitKey.toString());
        int limit;
        if (null != limitValue && !"".equals(limitValue)) {
            limit = Integer.valueOf(limitValue);
        } else {
            limit = 50;
        }

        String version = AppUtil.getCurrentDate();
        String deviceId = DeviceUtil.getDeviceId(DKPlatform.getInstance().getViewFactory().getContext());
        double usedAmount = OrderDatabase
                .getInstance(DKPlatform.getInstance().getViewFactory().getContext())
                .getPaidAmount(version, deviceId, channel, appName);
        double productPrice = Double.valueOf(productId);
        // Example: limit 50, 40 used, price 15 gives 55, above 50, so the result is true. Once 50
        // is used it is true for any price.
        return !(usedAmount < limit) || !(usedAmount + productPrice <= limit);
    }

    /**
     * Decides the committed flag on every fallback that calls it: true only when the channel from
     * getYeepay exists and lists this product.
     */
    private boolean hasChannel(String productId) {
        ChannelItem items = ChannelAmountStore.getInstance(DKPlatform.getInstance().getViewFactory().getContext()).getYeepay();
        return items != null && items.amountDetails.get(productId) != null;
    }

    /**
     * Same fallback shape that buildPayResult and resolveChannels produce when no carrier channel
     * applies.
     */
    public PayRequest buildDefaultResult(String productId) {
        PayRequest builder = new PayRequest();
        builder.setOrderNo("");
        builder.setTask(ViewType.VT_PayMainOtherView);
        builder.setCommitted(hasChannel(productId));
        return builder;
    }

    /**
     * A prop item counts as absent only when both its destination and code are empty. If just one
     * is empty, the preferred-channel branch runs.
     */
    public PayRequest buildPayResult(String phoneOperator, String productId, DKCMMdoData defaultMdo, DKCMMMData defaultMM) {
        PayRequest builder = new PayRequest();
        Context context = DKPlatform.getInstance().getViewFactory().getContext();
        boolean hasPrivilege = DeviceUtil.isSimReady(context);
        if (!hasPrivilege) {
            builder.setOrderNo("");
            builder.setTask(ViewType.VT_PayMainOtherView);
            builder.setCommitted(hasChannel(productId));
        } else {
            PropItem propItem = OperatorChannelQuery.getInstance(context).getProp(phoneOperator);
            String appName = AppInfo.getPackageName(context);
            if (propItem == null || ("".equals(propItem.getDest()) && "".equals(propItem.getCode()))) {

                // On other operators, and on "cm" when neither MM nor mdo fits, the stored channel
                // list is searched with nothing excluded.
                if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
                    fillPayOptions(builder, context, productId, propItem, appName, defaultMdo, defaultMM);
                    if (null != builder.getCmmMData()) {
                        builder.setCommitted(false);
                        builder.setOrderNo("MM");
                        builder.setTask(ViewType.VT_PayCMMMView);
                    } else if (null != builder.getCmmDoData()) {
                        builder.setCommitted(false);
                        builder.setOrderNo("mdo");
                        builder.setTask(ViewType.VT_PayMainSMSView);
                    } else {
                        // resolveChannels returns a new request, so any mdo data set by
                        // fillPayOptions is dropped; it is cleared explicitly as well.
                        builder = resolveChannels(context, productId, appName, "");
                        builder.setCmmDoData((DKCMMdoData) null);
                    }
                } else {
                    builder = resolveChannels(context, productId, appName, "");
                    builder.setCmmDoData((DKCMMdoData) null);
                }
            } else {
                // A preferred channel that is null, empty or "other" leads straight to the generic
                // fallback.
                String preferredChannel = propItem.getChannel();
                if (null != preferredChannel
                        && !"".equals(preferredChannel)
                        && !"other".equals(preferredChannel)) {
                    if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
                        fillPayOptions(builder, context, productId, propItem, appName, defaultMdo, defaultMM);
                        if (null != builder.getCmmMData()) {
                            builder.setCommitted(false);
                            builder.setOrderNo("MM");
                            builder.setTask(ViewType.VT_PayCMMMView);
                        } else if (null != builder.getCmmDoData()) {
                            builder.setCommitted(false);
                            builder.setOrderNo("mdo");
                            builder.setTask(ViewType.VT_PayMainSMSView);
                            // When mdo is chosen, the session detail is built from the prop's
                            // code, destination and channel rather than from the stored channel
                            // list.
                            builder.setSession(new AmountDetail(productId, propItem.getCode(),
                                    propItem.getDest(), propItem.getChannel()));
                        } else {
                            // When neither MM nor mdo fits and the preference is not "mdo", the
                            // preferred channel is used as an SMS request without calling
                            // isAmountWithinLimit.
                            if (!preferredChannel.equals("mdo")) {
                                AmountDetail detail = new AmountDetail(productId,
                                        propItem.getCode(), propItem.getDest(), propItem.getChannel());
                                builder.setTask(ViewType.VT_PayMainSMSView);
                                builder.setOrderNo(preferredChannel);
                                builder.setSession(detail);
                            } else {
                                builder = resolveChannels(context, productId, appName, "");
                                builder.setCmmDoData((DKCMMdoData) null);
                            }
                        }
                    } else if (isAmountWithinLimit(preferredChannel, propItem.getPrice(), appName)) {
                        builder = resolveChannels(context, productId, appName, preferredChannel);
                        builder.setCmmDoData((DKCMMdoData) null);
                    } else {
                        // Under its limit, the preferred channel is used directly, with the same
                        // screen choice resolveChannelsByCount makes.
                        if ("cu_wo".equals(preferredChannel)) {
                            builder.setTask(ViewType.VT_PayWoReadView);
                            builder.setOrderNo("cu_wo");
                        } else if ("cu_wostore".equals(preferredChannel)) {
                            builder.setTask(ViewType.VT_PayWoShopView);
                            builder.setOrderNo("cu_wostore");
                        } else {
                            builder.setTask(ViewType.VT_PayMainSMSView);
                            builder.setOrderNo(preferredChannel);
                        }
                        AmountDetail detail = new AmountDetail(productId,
                                propItem.getCode(), propItem.getDest(), propItem.getChannel());
                        builder.setSession(detail);
                    }
                } else {
                    builder.setOrderNo("");
                    builder.setTask(ViewType.VT_PayMainOtherView);
                    builder.setCmmDoData((DKCMMdoData) null);
                    builder.setCommitted(hasChannel(productId));
                }
            }
        }
        return builder;
    }
}
