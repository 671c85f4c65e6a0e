/*
 * Fake request sender that answers each tagged request after a delay from AssetResponseSource's
 * canned responses. sendTaggedRequest queues a DelayedRequest on a Handler; when it runs, it asks
 * the source byTag, then byName, then byKey with the request body, and reports the first non-null
 * model to the callback as success, or a failure otherwise. One instance is shared through
 * getInstance.
 */
package com.bridetra.platform.single.test.simulator;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.RequestSender;
import com.bridetra.platform.single.test.response.ResponseModel;

public class DelayedSimulatorClient implements RequestSender {

    Context context;
    private static DelayedSimulatorClient instance;

    static int counter = 0;
    public int delayMillis = 3000;

    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static synchronized DelayedSimulatorClient getInstance(Context context){
        if(instance == null) {
            instance = new DelayedSimulatorClient(context);

        }
        return instance;
    }

    ResponseSource resolver;




    private DelayedSimulatorClient(Context context) {
        this.context = context;
        resolver = new AssetResponseSource(context);
    }


    /**
     * Created with the object, so it posts to the looper of the thread that first calls
     * getInstance.
     */
    Handler handler = new Handler();

    class DelayedRequest implements Runnable {

        String fileName;
        int tag;
        String key;

        PaymentCallback callback;

        public DelayedRequest(String fileName, int tag, String key, PaymentCallback callback) {
            this.fileName = fileName;
            this.tag = tag;
            this.key = key;
            this.callback = callback;
        }

        @Override
        public void run() {


                // byTag must come first: it sets the tag and file key that byKey then extends.
                ResponseModel resp = resolver.byTag(tag);
                if(resp == null) {
                    resp = resolver.byName(fileName);
                    if(resp == null){
                        resp = resolver.byKey(key);
                    }
                }

                if(resp != null) {
                    callback.onSuccess(tag, resp, 1);
                }else{
                    callback.onFailure(tag,0,8738,"无返回数据");
                }

        }
    }


    @Override
    public int sendTaggedRequest(String fileName, int tag, String body, PaymentCallback paymentCallback) {

        Log.d("requestbody","tag = "+tag+" ;"+body);
        handler.postDelayed( new DelayedRequest(fileName,tag,body,paymentCallback),delayMillis);
        return 0;
    }

    @Override
    public int sendRequest(String fileName, String body, PaymentCallback paymentCallback) {

        return 0;
    }

    @Override
    public void cancelAll() {

    }

    @Override
    public void cancel(int i) {

    }
}
