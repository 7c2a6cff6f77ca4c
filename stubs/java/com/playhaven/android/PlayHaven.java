package com.playhaven.android;

import android.content.Context;

/**
 * Stand-in for the PlayHaven SDK, which no registry serves: it keeps the configuration.
 */
public class PlayHaven
{
    public static String s_token;
    public static String s_secret;

    public static void configure(Context context, String aToken, String aSecret)
    {
        s_token  = aToken;
        s_secret = aSecret;
    }
}
