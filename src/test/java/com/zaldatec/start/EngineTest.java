package com.zaldatec.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.GameServices;
import com.valdano.ggl.gumballrainbowruckus.StartActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as the host does and reads what the engine stand-in was told. */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTest
{
    protected ActivityController<StartActivity> m_controller;
    protected StartActivity m_activity;

    @Before
    public void startGame()
    {
        // Java's fields and the game services' sign-in outlive an activity
        Java.s_onlineWrapper = null;
        GameServices.signOut();
        m_controller = Robolectric.buildActivity(StartActivity.class).setup();
        m_activity = m_controller.get();
    }

    @After
    public void endGame()
    {
        if (!m_activity.isDestroyed())
        {
            m_controller.pause().stop().destroy();
        }
    }

    protected List<String> engineLog() throws Exception
    {
        File log = new File(m_activity.getFilesDir(), "engine.log");
        return log.exists() ? Files.readAllLines(log.toPath()) : Collections.<String>emptyList();
    }

    /** Runs the UI thread and frames until the engine is told line: services answer on their own threads. */
    protected void awaitEngine(String line) throws Exception
    {
        for (long end = System.currentTimeMillis() + 5000; !engineLog().contains(line); Thread.sleep(10))
        {
            assertTrue("engine never told " + line, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Java.ML();
        }
    }
}
