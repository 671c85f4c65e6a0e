package mm.sms.purchasesdk.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import mm.sms.purchasesdk.util.GlobalInfo;

/**
 * Stand-in for the MM SMS purchase SDK's config reader: the text of assets/mmiap.xml, or null
 * when the game ships none.
 */
public class ConfigReader
{
    public static String readConfigXml()
    {
        try
        {
            InputStream in = GlobalInfo.getContext().getAssets().open("mmiap.xml");
            try
            {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
