package com.zaldatec.start;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/*
*    WebViewer
*    Shows the url given to SetUrl in a WebView
*/
public class WebViewer extends Activity
{
    /**
     * Static so Java.IE can set it before this Activity exists.
     */
    static String s_url;

    public static void SetUrl(String aUrl)
    {
        s_url = aUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(s_url);
    }
}
