package com.chinaMobile;

import android.content.Context;

/**
 * Stand-in for China Mobile's statistics agent, an outside service that can't be had: it reports
 * nothing.
 */
public class MobileAgent
{
    public static void init(Context context, String appId, String channel)
    {
    }
}
