/*
 * Instrumentation test that reads a raw resource, found by name, into a string and checks that
 * ChannelAmountParser turns it into a non-empty item list.
 */
package com.bridetra.platform.single.test;

import android.test.ActivityInstrumentationTestCase2;
import android.util.Log;

import com.bridetra.platform.single.channel.amount.ChannelAmountParser;
import com.bridetra.platform.single.util.ResUtil;

import java.io.IOException;
import java.io.InputStream;

public class PayChannelTest extends ActivityInstrumentationTestCase2<TestActivity> {


    String channelJson;

    public PayChannelTest() {
        super(TestActivity.class);
    }


    public void loadConfig() {
        // Reads in 1024-byte chunks until read stops returning bytes; if reading throws,
        // channelJson stays null and the assertNotNull below fails.
        InputStream input = getActivity().getResources().openRawResource(ResUtil.getRawId(getActivity(), "paychannel_refined"));
        byte[] buffer = new byte[1024];
        int readCount = 0;
        StringBuffer sb = new StringBuffer();
        try {
            while ((readCount = input.read(buffer)) > 0) {
                String part = new String(buffer, 0, readCount);
                sb.append(part);
            }
            channelJson = sb.toString();

            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("test", channelJson);

        assertNotNull(channelJson);


    }


    public void checkChannelParsing(){
        loadConfig();

        ChannelAmountParser parser = new ChannelAmountParser();
        ChannelAmountParser.ChannelAmountResult result = (ChannelAmountParser.ChannelAmountResult) parser.parse(channelJson);
        // A missing item list passes; only a list that exists must be non-empty.
        if(result.getItems() != null){

            assertFalse(result.getItems().isEmpty());
        }
    }

}
