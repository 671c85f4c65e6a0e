/*
 * Static helpers that set up the SDK and route results coming back from the task thread.
 * initialize saves the package name, device id and SMS support into GlobalInfo, then reads the
 * config XML and takes ProgramId, channel and Channelcode from it. loadAppInfo checks the app id
 * and key already stored in GlobalInfo. PurchaseHandler calls dispatchInitResult and
 * dispatchOrderResult on the response thread: the first either tells the listener init is done or
 * moves on to authentication, and the second shows a result dialog or a confirmation dialog. Both
 * dispatch methods flush and then reset StatisticsManager.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import mm.sms.purchasesdk.config.ConfigReader;
import mm.sms.purchasesdk.fingerprint.FingerprintManager;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.security.SecurityChecker;
import mm.sms.purchasesdk.statistics.StatisticsManager;
import mm.sms.purchasesdk.ui.DialogManager;
import mm.sms.purchasesdk.util.DeviceInfo;
import mm.sms.purchasesdk.util.GlobalInfo;
import mm.sms.purchasesdk.util.Logger;
import mm.sms.purchasesdk.util.PackageHelper;
import mm.sms.purchasesdk.util.SmsUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PurchaseDispatcher
{
    private static final String TAG = PurchaseDispatcher.class.getSimpleName();
    /**
     * Set once initialize succeeds, so later calls return 0 at once without reading the config
     * again; nothing in the shown code sets it back to false.
     */
    private static boolean initialized = false;

    /**
     * Returns 0 on success or when already initialized, 1200 when the XML cannot be parsed or
     * lacks ProgramId or channel, and 1105 when GlobalInfo.isReady is false after loading. A blank
     * cp id switches to default info, marks the class initialized and returns 0 without the
     * isReady check.
     */
    public static int initialize(Context context)
    {
        int ret = 0;
        if (!initialized)
        {
            PackageHelper.setPackageName(context.getPackageName());
            GlobalInfo.setDeviceId(DeviceInfo.getDeviceId(context));
            boolean supportSMS = SmsUtil.supportsSms(context);
            GlobalInfo.setSmsSupported(supportSMS);
            FingerprintManager.init();
            String mmxml = ConfigReader.readConfigXml();
            // With no config at all, default info is used and control still falls through to the
            // isReady check below.
            if (mmxml == null)
            {
                GlobalInfo.setUseDefaultInfo(true);
            }
            else
            {
                String cpid = SecurityChecker.parseCpId(mmxml);
                if (cpid == null || cpid.trim().length() <= 0)
                {
                    GlobalInfo.setUseDefaultInfo(true);
                    initialized = true;
                    return ret;
                }
                GlobalInfo.setUseDefaultInfo(false);
                try
                {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    String content = mmxml;
                    byte[] array = content.getBytes();
                    parser.setInput(new ByteArrayInputStream(array), "utf-8");
                    // ProgramId adds 1 and channel adds 2, so 3 means both were found
                    int found = 0;
                    // In XmlPullParser, event 1 is END_DOCUMENT and event 2 is START_TAG, so the
                    // loop visits every event to the end but only looks at start tags.
                    for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
                    {
                        switch (eventType)
                        {
                            case 2:
                                String name = parser.getName();
                                String aProgramId;
                                String achannel;
                                String aChannelcode;
                                // Tag names are matched case-sensitively. ProgramId and
                                // Channelcode values go through IdentifyApp.decryptPapaya before
                                // they are stored, while channel is stored as read.
                                if ("ProgramId".equals(name))
                                {
                                    aProgramId = parser.nextText();
                                    Logger.debug(TAG, "aProgramId = " + aProgramId);
                                    GlobalInfo.setProgramId(IdentifyApp.decryptPapaya(aProgramId));
                                    Logger.debug(TAG, "aProgramId = "
                                            + IdentifyApp.decryptPapaya(aProgramId));
                                    // Repeated tags break the sum: ProgramId twice plus one
                                    // channel gives 1+1+2 = 4, so the check below returns 1200
                                    // even though both tags were present.
                                    found++;
                                }
                                if ("channel".equals(name))
                                {
                                    achannel = parser.nextText();
                                    Logger.debug(TAG, "achannel = " + achannel);
                                    GlobalInfo.setChannel(achannel);
                                    found += 2;
                                }
                                // Channelcode is optional because it does not change found.
                                if ("Channelcode".equals(name))
                                {
                                    aChannelcode = parser.nextText();
                                    Logger.debug(TAG, "aChannelcode = " + aChannelcode);
                                    GlobalInfo.setChannelCode(IdentifyApp.decryptPapaya(aChannelcode));
                                    Logger.debug(TAG, "aProgramId = "
                                            + IdentifyApp.decryptPapaya(aChannelcode));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    
                    // For example, a file with channel but no ProgramId leaves found at 2 and
                    // returns 1200. initialized stays false, so the next call reads the config
                    // again.
                    if (found != 3)
                    {
                        return 1200;
                    }
                }
                catch (XmlPullParserException e)
                {
                    Logger.error(TAG, "failed to read mmiap.xml excepiton. ", e);
                    return 1200;
                }
                catch (IOException e)
                {
                    Logger.error(TAG, "failed to read mmiap.xml. io excetion ", e);
                    return 1200;
                }
            }
            if (!GlobalInfo.isReady())
            {
                ret = 1105;
            }
            else
            {
                initialized = true;
            }
        }
        return ret;
    }

    public static void dispatchInitResult(Handler taskHandler,
            Handler responseHandler, PurchaseRequest purchaseRequest,
            int resultCode)
    {
        // Flushing before the reset sends the statistics gathered so far before they are cleared.
        StatisticsManager.flush();
        StatisticsManager.reset();
        // For action 0, init ends here by calling the listener. For action 2, flow goes on to the
        // task thread's auth step. Any other value does nothing.
        switch(GlobalInfo.currentAction){
        	case 0:
                // When GlobalInfo is not ready but SMS is supported, the listener gets 1000
                // whatever resultCode was. Otherwise resultCode is passed through as it is.
                if (!GlobalInfo.isReady())
                {
                    if (GlobalInfo.isSmsSupported())
                    {
                        purchaseRequest.onInitFinish(1000);
                        break;
                    }
                }
                purchaseRequest.onInitFinish(resultCode);
                break;
        	case 2:
        		// Both branches post the same auth message with arg1 0, so the order moves to
        		// TaskThread's auth step whatever the init code was.
        		if(resultCode == 1000){
        			Message msg = taskHandler.obtainMessage();
            	    msg.what = TaskThread.MSG_TASK_AUTH;
            	    msg.obj = purchaseRequest;
            	    msg.arg1 = 0;
            	    msg.sendToTarget();
        		}else{
        			Message msg = taskHandler.obtainMessage();
            	    msg.what = TaskThread.MSG_TASK_AUTH;
            	    msg.obj = purchaseRequest;
            	    msg.arg1 = 0;
            	    msg.sendToTarget();
        		}
        		break;
        	default:
        		break;
        }
    }

    /**
     * Returns 1000 only when both app id and key are non-blank, and then also refreshes SMS
     * support. A blank id and a blank key both give 1101, told apart only by the log line.
     */
    public static int loadAppInfo(Context context)
    {
        int ret = 1101;
        String appID = GlobalInfo.getAppId();
        String appKey = GlobalInfo.getAppKey();
        if ((appID != null) && (appID.trim().length() != 0))
        {
            if ((appKey == null) || (appKey.trim().length() == 0))
            {
                Logger.info("PurchaseInternal", "appkey is null");
            }
            else
            {
                GlobalInfo.setAppInfo(appID, appKey);
                GlobalInfo.setSmsSupported(SmsUtil.supportsSms(context));
                ret = 1000;
            }
        }
        else
        {
            Logger.info("PurchaseInternal", "appid is null");
        }
        return ret;
    }

    /**
     * The code is stored as the status first. 1001 and 1214 get a dialog with the pay code and
     * trade id. 1202, posted by TaskThread.checkAuth when authentication passes, opens a
     * confirmation dialog with the shared AuthManager. Every other code gets a result dialog.
     */
    public static void dispatchOrderResult(Handler taskHandler,
            Handler responseHandler, PurchaseRequest request, int cod)
    {
    	GlobalInfo.setStatusCode(cod);
        if ((1001 == cod) || (1214 == cod))
        {
        	HashMap<String, String> params = new HashMap<String, String>();
        	params.put("Paycode", GlobalInfo.getPaycode());
        	params.put("TradeID", GlobalInfo.getTradeId());
        	request.showDialog(cod, params);
        }
        else if (cod == 1202)
        {
            DialogManager.getInstance().showConfirm(taskHandler, responseHandler, request, TaskThread.getAuthManager());
        }
        else
        {
        	// showDialog keeps these params, and finishBilling later passes them to
        	// onBillingFinish. The listener gets an empty map if TaskThread.authPassed is set, and
        	// null otherwise.
        	HashMap params = null;
        	if(TaskThread.isAuthPassed()){
        	    params = new HashMap();	
        	}
            Logger.info("PurchaseInternal", " order fail =" + cod);
            request.showDialog(cod, params);
        }
        StatisticsManager.flush();
        StatisticsManager.reset();
    }
}
