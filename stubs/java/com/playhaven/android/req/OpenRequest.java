package com.playhaven.android.req;

import android.content.Context;

/**
 * Stand-in for PlayHaven's open request: it counts the requests sent and sends nothing.
 */
public class OpenRequest
{
    public static int s_sent = 0;

    public void send(Context context)
    {
        s_sent++;
    }
}
