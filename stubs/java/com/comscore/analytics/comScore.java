package com.comscore.analytics;

import android.content.Context;

/**
 * Stand-in for the comScore analytics library, which no registry serves: it keeps what it was told
 * and sends nothing.
 */
public class comScore
{
    public static String  s_appName;
    public static Context s_appContext;
    public static String  s_customerC2;
    public static String  s_publisherSecret;
    public static boolean s_inForeground;

    public static void setAppName(String anAppName)               { s_appName = anAppName; }
    public static void setAppContext(Context context)             { s_appContext = context; }
    public static void setCustomerC2(String aCustomerC2)          { s_customerC2 = aCustomerC2; }
    public static void setPublisherSecret(String aSecret)         { s_publisherSecret = aSecret; }
    public static void onEnterForeground()                        { s_inForeground = true; }
    public static void onExitForeground()                         { s_inForeground = false; }
}
