/*
 * Checks the host activity's start-up, lifecycle, keys, sensor frames, dialog and launch screen
 * through the engine log and Robolectric shadows. Start-up writes three log lines, so later tests
 * compare only what follows them, which their own actions added.
 */
package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.adobe.adms.measurement.ADMS_Measurement;
import com.comscore.analytics.comScore;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.view.FullScreen;
import com.valdano.ggl.gumballrainbowruckus.StartActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

public class StartActivityTest extends EngineTest
{
    @Test
    public void startBootsTheEngineAndSetsUpTheGame() throws Exception
    {
        String apk   = m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0).applicationInfo.sourceDir;
        String files = m_activity.getFilesDir().getAbsolutePath();
        // Exactly three lines, in this order, with the APK path and files directory passed at
        // boot.
        assertEquals(Arrays.asList("BT " + apk + " " + files, "AU true", "OR"), engineLog());

        // The GL view is the first child of the content view.
        assertSame(Java.s_view, ((ViewGroup) m_activity.findViewById(android.R.id.content)).getChildAt(0));
        SensorManager sensors = (SensorManager) m_activity.getSystemService(Context.SENSOR_SERVICE);
        assertTrue(shadowOf(sensors).getListeners().get(0) instanceof StartSensors);
        // Immersive sticky must be set on the decor view.
        assertTrue((m_activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        // The third-party libraries are configured at start-up with these values.
        assertEquals("GumballRainbowRuckus", comScore.s_appName);
        assertEquals("rsid", ADMS_Measurement.sharedInstance().m_reportSuiteIds);
        assertEquals("YOUR_PLAYHAVEN_TOKEN", PlayHaven.s_token);
    }

    @Test
    public void lifecycleTellsTheEngineAndRecreationKeepsTheOnlineWrapper() throws Exception
    {
        m_controller.pause();
        // Measurement is stopped by pause and started again once focus returns.
        assertFalse(comScore.s_inForeground);
        assertFalse(ADMS_Measurement.sharedInstance().m_started);
        m_controller.resume();
        m_controller.windowFocusChanged(true);
        assertTrue(ADMS_Measurement.sharedInstance().m_started);
        List<String> log = engineLog();
        // Expected order: pause adds AU false and OP, resume adds AU false and OR, and only
        // regained focus adds AU true.
        assertEquals(Arrays.asList("AU false", "OP", "AU false", "OR", "AU true"), log.subList(3, log.size()));

        OnlineWrapper online = Java.s_onlineWrapper;
        StoreWrapper  store  = Java.s_storeWrapper;
        SensorManager sensors = (SensorManager) m_activity.getSystemService(Context.SENSOR_SERVICE);
        // Destroy drops the store wrapper and handler and unregisters the sensors, but keeps the
        // online wrapper.
        m_controller.pause().stop().destroy();
        assertNull(Java.s_storeWrapper);
        assertNull(Java.s_storeHandler);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());

        m_controller = Robolectric.buildActivity(StartActivity.class).setup();
        m_activity = m_controller.get();
        // The recreated activity reuses that online wrapper but builds a new store wrapper; this
        // survival is why EngineTest clears s_onlineWrapper before each test.
        assertSame(online, Java.s_onlineWrapper);
        assertNotSame(store, Java.s_storeWrapper);
    }

    @Test
    public void menuAndBackReachTheEngine() throws Exception
    {
        assertTrue(m_activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        m_activity.onBackPressed();
        // MENU is consumed and back does not finish the activity; both are logged, as MP then BP.
        assertFalse(m_activity.isFinishing());
        List<String> log = engineLog();
        assertEquals(Arrays.asList("MP", "BP"), log.subList(3, log.size()));
    }

    @Test
    public void frameSendsTheAttitudeOfTheRotationVector() throws Exception
    {
        // Worked example: rotation vector (0, 0, √0.5) gives w = √(1 − 0 − 0 − 0.5) = √0.5 ≈
        // 0.707107, so the quaternion (w, x, y, z) is (0.707107, 0, 0, 0.707107).
        float half = (float) Math.sqrt(0.5);
        SensorManager sensors = (SensorManager) m_activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[] { 0, 0, half }).build());

        // Called directly with null, since the frame ignores gl; the attitude line is the last one
        // logged, with 0 in the rotation slot.
        Java.s_view.onDrawFrame(null);

        List<String> log = engineLog();
        assertEquals("AC 0 0.707107 0 0 0.707107", log.get(log.size() - 1));
    }

    @Test
    public void dialogTestShowsOnTheUiThread() throws Exception
    {
        // Called from a plain thread, not the UI thread; the dialog shows only after the main
        // looper runs the post.
        Thread engine = new Thread(Java::DialogTest);
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void launchGameOpensTheAppLaunchPlacement()
    {
        Java.launchGame();

        // Expects FullScreen started with placement app_launch.
        Intent intent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("app_launch", intent.getStringExtra(FullScreen.EXTRA_PLACEMENT));
    }
}
