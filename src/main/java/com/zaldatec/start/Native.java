/*
 * Static native entry points through which Java hands the engine lifecycle events, sensor data and
 * the answers of the store and online wrappers. Their bodies live in the native library, so each
 * name and signature must match what it exports over JNI.
 */
package com.zaldatec.start;

import android.app.Activity;

/*
*    Native
*    Calls into the game engine, libgumball, which StartActivity loads
*/
public class Native
{
    // Application -----------------------------------------------------------------------
    public static native void BT(Activity activity, String apkPath, String filesDir);
    public static native void MP();
    public static native void BP();
    public static native void AU(boolean isActive);
    public static native void OP();
    public static native void OR();
    public static native void AC(int rotation, float w, float x, float y, float z);

    // Store answers ---------------------------------------------------------------------
    public static native void ISA(boolean isAvailable);
    public static native void IGR(String aName, String aPrice);     // null price: unavailable
    public static native void IBR(String aName, boolean isPurchased);
    public static native void IRR(String aName);
    public static native void ICR(String aName, boolean isConsumed);

    // Online answers --------------------------------------------------------------------
    public static native void OLR(boolean isLoggedIn);
    public static native void OUR(String aPlayerId, String aName);  // null name: unknown player
    /**
     * image holds width*height ARGB ints row by row; GoogleOnlineWrapper sends an empty array with
     * 0x0 when there is no image.
     */
    public static native void OPR(String aPlayerId, int [] image, int width, int height);
    public static native void OER(String aLeaderboard, int aNumEntries);
    /**
     * dest is never read on the Java side, only echoed back.
     */
    public static native void OGR(long dest, long aScore);          // -1: no score
}
