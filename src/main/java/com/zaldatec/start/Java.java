/*
 * Holds the application's shared state in static fields and turns Activity callbacks, and calls
 * from other code, into work for the native side, the store handler, the online wrapper, the view
 * and the analytics libraries. onCreate must run first: several methods here read s_activity and
 * s_view without a null check. SetPlatform then installs the wrappers. Store requests are queued
 * on the store handler as numbered actions. Online requests go straight to the wrapper and report
 * only whether a wrapper exists. onDestroy tears down the store pair and the activity references,
 * but leaves the online wrapper in place.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.comscore.analytics.comScore;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;

/*
*    Java
*    Class that manages the basic Java application flow
*/
public class Java
{
    // Constants -------------------------------------------------------------------------
    private static final String TAG                        = "START";

    private static final String COMSCORE_CUSTOMER_C2_STRING        = "YOUR_COMSCORE_CUSTOMER_C2";
    private static final String COMSCORE_PUBLISHER_SECRET_STRING   = "YOUR_COMSCORE_PUBLISHER_SECRET";
    private static final String OMNITURE_TRACKING_RSID     = "rsid";
    private static final String OMNITURE_TRACKING_SERVER   = "server";

    private static final String PLAYHAVEN_GAME_ID          = "YOUR_PLAYHAVEN_GAME_ID";
    private static final String PLAYHAVEN_SECRET           = "YOUR_PLAYHAVEN_SECRET";
    private static final String PLAYHAVEN_TOKEN            = "YOUR_PLAYHAVEN_TOKEN";

    // Members ---------------------------------------------------------------------------
    public  static Activity           s_activity          = null;     // Activity reference
    /**
     * Created in onCreate and cleared in onDestroy. onPause, onResume and DialogTest use it
     * without checking for null, so they must run between those two.
     */
    public  static View               s_view              = null;     // View reference
    /**
     * Kept so that onDestroy can unregister the same listener object that onCreate registered.
     */
    private static StartSensors       s_sensorHandler     = null;
    /**
     * Static, so a wrapper outlives its Activity until onDestroy clears it. StartActivity creates
     * a new one only while this field is null.
     */
    public  static StoreWrapper       s_storeWrapper      = null;
    /**
     * Built around s_storeWrapper in SetPlatform and run on its own thread. The In App Purchase
     * methods below queue work on it, and do nothing while it is null.
     */
    public  static StoreHandler       s_storeHandler      = null;
    /**
     * onDestroy never clears this field, so once set it is reused by later Activity instances.
     * Every online method checks it for null before use.
     */
    public  static OnlineWrapper      s_onlineWrapper     = null;

    // State ----------------------------------------------------------------------------------------
    private static boolean            s_isRunning         = false;
    /**
     * Together with s_isRunning, decides the value passed to Native.AU. Both must be true for the
     * native side to be told true.
     */
    private static boolean            s_hasFocus          = false;

    /**
     * Four values that ML hands unchanged to Native.AC on each call. Nothing in this class writes
     * them.
     */
    public  static float[]            s_attitude          = new float[4];

    // Public -------------------------------------------------------------------------------------
    public static void onCreate(Activity activity, Bundle savedInstanceState)
    {
        // Initialize members
        s_activity  = activity;
        // Both flags start true here. onPause clears both, while onResume sets only s_isRunning
        // and leaves focus to onWindowFocusChanged.
        s_isRunning = true;
        s_hasFocus  = true;

        // Make this application full screen
        s_activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and these flags come before setContentView further down, because
        // Android rejects window features once content has been added.
        s_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // s_activity is already set at this point, so HideStatusBar can reach the decor view.
        HideStatusBar();

        // Get package information
        PackageInfo packageInfo;
        try
        {
            // If the lookup fails, the method returns early. The native start, the view, the
            // sensor listener and all analytics setup are skipped, while s_activity and both flags
            // stay set.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return;
        }

        // Execute Native side of Start Application
        Native.BT(s_activity, packageInfo.applicationInfo.sourceDir, activity.getFilesDir().getAbsolutePath());

        // Setup the View
        s_view = new View(activity);
        // The view becomes the whole content of the activity. onPause and onResume later forward
        // to it.
        activity.setContentView(s_view);

        // Setup the rotation vector sensor for device attitude
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Rotation vector updates arrive on this handler at game rate until onDestroy unregisters
        // it.
        s_sensorHandler = new StartSensors();
        sensorManager.registerListener(s_sensorHandler, sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);

        // Setup ComScore
        comScore.setAppName("GumballRainbowRuckus");
        comScore.setAppContext(s_activity.getApplicationContext());
        comScore.setCustomerC2(Java.COMSCORE_CUSTOMER_C2_STRING);
        comScore.setPublisherSecret(Java.COMSCORE_PUBLISHER_SECRET_STRING);

        // Setup Omniture
        ADMS_Measurement measurement = ADMS_Measurement.sharedInstance(s_activity);
        // Configured once here. onResume starts activity tracking on the same shared instance, and
        // onPause stops it.
        measurement.configureMeasurement(Java.OMNITURE_TRACKING_RSID, Java.OMNITURE_TRACKING_SERVER);

        // Setup PlayHaven
        try
        {
            // Configuration and the open request share one try block, so a failure in configure
            // also skips the open request.
            PlayHaven.configure(s_activity, Java.PLAYHAVEN_TOKEN, Java.PLAYHAVEN_SECRET);

            OpenRequest openRequest = new OpenRequest();
            openRequest.send(s_activity);
        }
        catch(Exception e)
        {
            // Initialization failures are ignored
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void SetPlatform(StoreWrapper aStoreWrapper, OnlineWrapper anOnlineWrapper)
    {
        // Create the store wrapper and start the store handler thread
        if (aStoreWrapper != null)
        {
            // Each call with a non-null wrapper replaces both static store fields and starts one
            // more thread running the new handler.
            s_storeWrapper = aStoreWrapper;
            s_storeHandler = new StoreHandler(s_storeWrapper);
            // Only the handler is kept, not the Thread, so teardown goes through
            // s_storeHandler.onDestroy.
            new Thread(s_storeHandler).start();
        }

        // Store the online wrapper for platform specific login, leaderboard and achievements
        if (anOnlineWrapper != null)
        {
            // A null online wrapper leaves any earlier one in place, which is how StartActivity
            // keeps it across recreations.
            s_onlineWrapper = anOnlineWrapper;
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onDestroy()
    {
        // Tear down store handler and wrapper
        if (s_storeHandler != null)
        {
            // The handler is torn down before the wrapper it was built around, and each reference
            // is cleared so that later store calls become no-ops.
            s_storeHandler.onDestroy();
            s_storeHandler = null;
        }
        if (s_storeWrapper != null)
        {
            s_storeWrapper.onDestroy();
            s_storeWrapper = null;
        }

        // Tear down Activity
        // The rotation vector listener that onCreate registered is released with the Activity.
        ((SensorManager) s_activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(s_sensorHandler);
        // s_activity is cleared last because the unregister call above still needs it to reach the
        // sensor service. This also means onDestroy must follow an onCreate.
        s_view = null;
        s_activity = null;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean onBackPressed()
    {
        // No back handling is done here, so StartActivity passes every press on to Native.BP.
        boolean eventHandled = false;

        return eventHandled;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onPause()
    {
        // Pause online wrapper
        if (s_onlineWrapper != null)
        {
            // The online wrapper is paused first here, and onResume resumes it last, after the
            // analytics, the view and the native side.
            s_onlineWrapper.onPause();
        }

        // Pause ComScore
        comScore.onExitForeground();

        // Pause Omniture
        ADMS_Measurement measurement = ADMS_Measurement.sharedInstance();
        measurement.stopActivity();

        // Pause the View
        s_view.onPause();

        // Update internal state
        s_isRunning = false;
        // Both flags drop, so Native.AU gets false. Example: pause then resume sends AU(false)
        // twice, and only a later focus gain sends AU(true).
        s_hasFocus  = false;

        // Update Native side of Start Application
        Native.AU(s_isRunning && s_hasFocus);
        Native.OP();
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onResume()
    {
        // Resume ComScore
        comScore.onEnterForeground();

        // Resume Omniture
        ADMS_Measurement measurement = ADMS_Measurement.sharedInstance(s_activity);
        // The shared measurement instance is fetched with the Activity on each resume, and
        // tracking is started. onPause stops it.
        measurement.startActivity(s_activity);

        // Resume the View
        s_view.onResume();

        // Update internal state
        s_isRunning = true;

        // Update Native side of Start Application
        Native.AU(s_isRunning && s_hasFocus);
        // onResume leaves s_hasFocus as onPause set it, so AU here receives true only if focus was
        // regained before this call.
        Native.OR();

        // Resume online wrapper
        if (s_onlineWrapper != null)
        {
            s_onlineWrapper.onResume();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onStart()
    {
        // Start online wrapper
        if (s_onlineWrapper != null)
        {
            // Start and stop reach only the online wrapper. The store, the view and the native
            // side get no start or stop call.
            s_onlineWrapper.onStart();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onStop()
    {
        // Stop online wrapper
        if (s_onlineWrapper != null)
        {
            s_onlineWrapper.onStop();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void onWindowFocusChanged(boolean hasFocus)
    {
        // Update internal state
        s_hasFocus = hasFocus;

        // Update Native side of Start Application
        if (s_hasFocus)
        {
            // Only a focus gain updates the native side, passing whether the app is running. A
            // focus loss records the flag but sends nothing, so the native side keeps its last
            // value until onPause. The status bar is hidden again on both gain and loss.
            Native.AU(s_isRunning);
        }

        // Hide the status bar in the case the application has been shown again
        HideStatusBar();
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The store wrapper is asked first. Because of the else, the online wrapper sees a result
        // only when the store wrapper is absent or returns false, so at most one of them claims
        // it.
        boolean eventHandled = false;

        // If there is a platform specific store wrapper and it handles the event
        if (Java.s_storeWrapper != null &&
            Java.s_storeWrapper.onActivityResult(requestCode, resultCode, data))
        {
            eventHandled = true;
        }

        // If there is a platform specific online wrapper and it handles the event
        else if (Java.s_onlineWrapper != null &&
                 Java.s_onlineWrapper.onActivityResult(requestCode, resultCode, data))
        {
            eventHandled = true;
        }

        return eventHandled;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void HideStatusBar()
    {
        // These three flags apply on every version. Example: on KitKat or later the four
        // navigation and immersive flags are added, while older versions keep only these three.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE            |
                        View.SYSTEM_UI_FLAG_FULLSCREEN               |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          |
                         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION   |
                         View.SYSTEM_UI_FLAG_IMMERSIVE                |
                         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // setSystemUiVisibility is used only from Honeycomb on. When s_activity is null, before
        // onCreate or after onDestroy, nothing is applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB &&
            s_activity != null && uiOptions != 0)
        {
            s_activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    //  Application -------------------------------------------------------------------------
    //////////////////////////////////////////////////////////////////////////////
    public static void ML()
    {
        // Call the online wrapper to update and process results
        if (s_onlineWrapper != null)
        {
            // The online wrapper is updated before the native frame on each call. ML reads
            // s_activity without a check, so it must only run between onCreate and onDestroy. The
            // current display rotation and the four s_attitude values go to Native.AC.
            s_onlineWrapper.Update();
        }

        // Get window manager to determine if rotated
        Display display = ((WindowManager) s_activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // Update the native application to run a frame using the input data from the device
        Native.AC(display.getRotation(), s_attitude[0], s_attitude[1], s_attitude[2], s_attitude[3]);
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void launchGame()
    {
        // Starts the library's FullScreen activity for the app_launch placement on top of the
        // current activity, which must be set.
        s_activity.startActivity(FullScreen.createIntent(s_activity, "app_launch"));
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void DialogTest()
    {
        // Delegates to the view with the activity, and both must have been set by onCreate.
        s_view.DialogTest(s_activity);
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void PlayMovie(String aFile)
    {
        // Without an activity the call does nothing, and the playing flag is left as it was.
        if (s_activity != null)
        {
            try
            {
                // setVideoName stores the name statically and raises the playing flag before the
                // player starts, so IsMoviePlaying reports true from this point on.
                VideoPlayer.setVideoName(aFile);

                Intent intent=new Intent(s_activity, VideoPlayer.class);
                // Any exception thrown while starting the player is swallowed, so the caller gets
                // no error.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                s_activity.startActivity(intent);
            }
            catch (Exception e)
            {
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean IsMoviePlaying()
    {
        // The flag is true from PlayMovie until the video ends, is touched or is backed out of.
        // A player destroyed any other way, and not just recreated, also clears it.
        return VideoPlayer.isMoviePlaying();
    }

    //  Social ------------------------------------------------------------------------------
    //////////////////////////////////////////////////////////////////////////////
    public static void FBP(String text, String url, int [] image, int width, int height)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void TWT(String text, String url, int [] image, int width, int height)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void GPP(String text, String url, int [] image, int width, int height)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    // Opens https and amzn links externally, any other URL in the WebViewer
    public static void IE(String url)
    {
        Activity activity = s_activity;

        try
        {
            if (activity != null)
            {
                if(url.startsWith("https") ||
                   url.startsWith("amzn"))
                {
                    Uri uriUrl = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else
                {
                    // The URL is handed over through a static setter before the intent is sent,
                    // not as an intent extra.
                    WebViewer.SetUrl(url);
                    Intent intent=new Intent(s_activity, WebViewer.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    s_activity.startActivity(intent);
                }
            }
        } catch (Exception e) {}
    }

    // In App Purchase Items ---------------------------------------------------------------
    //////////////////////////////////////////////////////////////////////////////
    public static void II()
    {
        if (s_storeHandler != null)
        {
            // Store requests are queued on the handler as a numeric action code plus an item name.
            // II sends 0, IG 2, IR 3, IB 4 and IC 5, and only IB and IC carry a name.
            s_storeHandler.AddAction(0, "");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void IR()
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(3, "");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void IA(String aName, boolean isConsumable)
    {
        if (s_storeHandler != null)
        {
            // Items go straight into the handler's lists rather than through the action queue.
            // They must therefore be registered after SetPlatform has created the handler, or they
            // are dropped. A consumable is added to both lists.
            s_storeHandler.m_iapItems.add(aName);
            if(isConsumable)
            {
                s_storeHandler.m_iapConsumables.add(aName);
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void IG()
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(2, "");
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void IB(String aName)
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(4, aName);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void IC(String aName)
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(5, aName);
        }
    }

    // Start Basic Achievements and Leaderboard Features ----------------------------------------
    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLI()
    {
        // Each online method below returns true only to report that a wrapper existed and received
        // the request. The outcome of the request is not returned.
        boolean logInSupported = false;

        if (s_onlineWrapper != null)
        {
            logInSupported = true;

            s_onlineWrapper.UserLogIn();
        }

        return logInSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLO()
    {
        boolean logOutSupported = false;

        if (s_onlineWrapper != null)
        {
            logOutSupported = true;

            s_onlineWrapper.UserLogOut();
        }

        return logOutSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OUN(String aPlayerId)
    {
        boolean getOnlineUserNameSupported = false;

        if (s_onlineWrapper != null)
        {
            getOnlineUserNameSupported = true;

            // aPlayerId is passed through unchanged. This method returns only the support flag,
            // not the name itself.
            s_onlineWrapper.UserGetName(aPlayerId);
        }

        return getOnlineUserNameSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OUP(String aPlayerId)
    {
        boolean getOnlineUserImageSupported = false;

        if (s_onlineWrapper != null)
        {
            getOnlineUserImageSupported = true;

            // As with OUN, only the support flag comes back, not the image.
            s_onlineWrapper.UserGetImage(aPlayerId);
        }

        return getOnlineUserImageSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLD(String aLeaderboard, int aStartMode)
    {
        boolean displaySupported = false;

        if (s_onlineWrapper != null)
        {
            displaySupported = true;

            s_onlineWrapper.LeaderboardDisplay(aLeaderboard, aStartMode);
        }

        return displaySupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLE(String aLeaderboard, int aStartMode)
    {
        boolean getNumEntriesSupported = false;

        if (s_onlineWrapper != null)
        {
            s_onlineWrapper.LeaderboardGetNumEntries(aLeaderboard, aStartMode);

            getNumEntriesSupported = true;
        }

        return getNumEntriesSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLG(String aLeaderboard, int aStartMode, long dest)
    {
        boolean getPlayerScoreSupported = false;

        if ( s_onlineWrapper != null)
        {
            // dest is passed through to the wrapper unchanged.
            s_onlineWrapper.LeaderboardGetPlayerScore(aLeaderboard, aStartMode, dest);

            getPlayerScoreSupported = true;
        }

        return getPlayerScoreSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OLS(String aLeaderboard, long aScore)
    {
        boolean setPlayerScoreSupported = false;

        if (s_onlineWrapper != null)
        {
            setPlayerScoreSupported = true;

            // The score is forwarded as a long without conversion or range checks.
            s_onlineWrapper.LeaderboardSetPlayerScore(aLeaderboard, aScore);
        }

        return setPlayerScoreSupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OAD()
    {
        boolean displaySupported = false;

        if (s_onlineWrapper != null)
        {
            displaySupported = true;

            s_onlineWrapper.AchievementDisplay();
        }

        return displaySupported;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean OAA(String anAchievement)
    {
        boolean awardSupported = false;

        if (s_onlineWrapper != null)
        {
            awardSupported = true;

            s_onlineWrapper.AchievementAward(anAchievement);
        }

        return awardSupported;
    }
    // End Basic Achievements and Leaderboard Features ------------------------------------------

    // Ad Items ---------------------------------------------------------------------------------
    //////////////////////////////////////////////////////////////////////////////
    public static void CIN(String aLocation)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void SIN(String aLocation)
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    public static boolean QIN(String aLocation)
    {
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void SMA()
    {
    }

    //////////////////////////////////////////////////////////////////////////////
    public static void CMA()
    {
    }
}
