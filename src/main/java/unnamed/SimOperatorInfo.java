/*
 * Android helper that classifies the SIM operator code into one of four constants and opens links
 * through a VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.zenvivik.GameAppBase;

public class SimOperatorInfo extends LogSink
{
    public static int SIM_MOBILE = 1;
    public static int SIM_UNICOM = 2;
    public static int SIM_TELECOM = 3;
    public static int SIM_OTHER = 4;
    Activity activity;

    public SimOperatorInfo(GameAppBase activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int level()
    {
        // 4 equals SIM_OTHER, the result when nothing else matches.
        int ret = 4;
        try
        {
            TelephonyManager mm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator returns the operator code as a digit string, the MCC followed by the
            // MNC.
            String imsi = mm.getSimOperator();
            Log.i("info", "getSimType SimOperator == " + imsi);
            // 46000, 46002 and 46007 map to 1; 46001 maps to 2; 46003 maps to 3; anything else
            // maps to 4.
            if (imsi.equals("46000") || imsi.equals("46002")
                    || imsi.equals("46007"))
            {
                ret = SIM_MOBILE;
            }
            else if (imsi.equals("46001"))
            {
                ret = SIM_UNICOM;
            }
            else if (imsi.equals("46003"))
            {
                ret = SIM_TELECOM;
            }
            else
            {
                ret = SIM_OTHER;
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a NullPointerException when no operator string is available,
            // gives SIM_OTHER.
            ret = SIM_OTHER;
        }
        return ret;
    }

    @Override
    public void log(String link)
    {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(link));
        // startActivity throws ActivityNotFoundException if no app handles the link.
        activity.startActivity(intent);
    }

}
