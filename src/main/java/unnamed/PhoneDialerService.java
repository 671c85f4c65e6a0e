/*
 * Routes dial and SMS requests to Android. checkKey opens the system dialer prefilled with the
 * trimmed number and always returns false. checkEntry passes the message to SmsSender and reports
 * whether its status equals 1 right after the send call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.zenvivik.GameAppBase;

public class PhoneDialerService extends Dialer 
{
    public SmsSender sdk = null;;
    public Context context;
    
    public PhoneDialerService(GameAppBase engine )
    {
        sdk=new SmsSender(engine.getApplicationContext());
        sdk.registerReceivers(engine);
        context=engine;
    }

    
    @Override
    public boolean checkKey(String PhoneNumber )
    {
        String uri = "tel:" + PhoneNumber.trim() ;
        // ACTION_DIAL only shows the number in the dialer; placing the call is left to the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri ));
        context.startActivity(intent );
        return false;
    }

    
    @Override
    public boolean checkEntry(String dstAdd, String text)
    {
        sdk.sendSms(dstAdd, text);
        return sdk.status == 1;
    }

}
