/*
 * Hosts the game in a single Android activity and passes each lifecycle, focus, key, back-press
 * and activity-result callback to the static Java helper, which holds the shared state. onCreate
 * first runs Java.onCreate to set up the window, the view, the native side and the sensors. It
 * then creates the Google store and online wrappers, but only for the static slots that Java has
 * not already filled. The menu key and back presses go to Native. Activity results reach the
 * framework only when neither wrapper claims them.
 */
package com.valdano.ggl.gumballrainbowruckus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.platform.google.GoogleOnlineWrapper;
import com.platform.google.GoogleStoreWrapper;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.OnlineWrapper;
import com.zaldatec.start.StoreWrapper;

public class StartActivity extends Activity
{
    private static final String TAG = "START";

    static
    {
        // Runs once, when the class is first initialized, so the library is loaded before onCreate
        // reaches Java.onCreate and its Native calls.
        System.loadLibrary("gumball");
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Execute Java side of Start Application
        Java.onCreate(this, savedInstanceState);

        // Create platform specific wrappers for store and online services
        StoreWrapper  aStoreWrapper  = null;
        OnlineWrapper anOnlineWrapper = null;

        // The wrapper fields are static, and Java.onDestroy clears only the store pair. So after
        // the activity is recreated, a new store wrapper is built while an existing online wrapper
        // is kept. A null argument leaves that slot unchanged in SetPlatform.
        if (Java.s_storeWrapper == null)
        {
            aStoreWrapper = new GoogleStoreWrapper();
        }
        if (Java.s_onlineWrapper == null)
        {
            anOnlineWrapper = new GoogleOnlineWrapper();
        }

        // Pass data back into Java side with platform specific wrappers
        Java.SetPlatform(aStoreWrapper, anOnlineWrapper);
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Execute Java side of Start Application
        Java.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onStart()
    {
        super.onStart();

        // Execute Java side of Start Application
        Java.onStart();
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onStop()
    {
        super.onStop();

        // Execute Java side of Start Application
        Java.onStop();
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onPause()
    {
        super.onPause();

        // Execute Java side of Start Application
        Java.onPause();
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onResume()
    {
        super.onResume();

        // Execute Java side of Start Application
        Java.onResume();
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Only framework state goes into the bundle. The helper's state lives in static fields of
        // Java and survives, or is lost, with the process rather than the bundle.
        super.onSaveInstanceState(outState);
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Execute Java side of Start Application
        Java.onWindowFocusChanged(hasFocus);
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean eventHandled = false;
        // The menu key is always consumed and passed to Native. Every other key falls through to
        // the Activity default, whose result is returned unchanged.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            Native.MP();
            eventHandled = true;
        }
        else
        {
            eventHandled = super.onKeyDown(keyCode, event);
        }

        return eventHandled;
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed()
    {
        // Java.onBackPressed returns false in every case, so each press reaches Native.BP. The
        // Activity default, which would finish the activity, is never called.
        boolean eventHandled = Java.onBackPressed();

        if (!eventHandled)
        {
            Native.BP();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Java offers the result first to the store wrapper, then to the online wrapper. Only when
        // both decline, or neither exists, does the framework handler see it.
        boolean eventHandled = Java.onActivityResult(requestCode, resultCode, data);

        if (!eventHandled)
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
