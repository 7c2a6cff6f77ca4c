/*
 * Checks online answers as they reach the engine log, through awaitEngine, since GameServices
 * answers on its own threads. The tests cover a score round trip, calls before log-in, lookups by
 * player id, log-out, and the routing of screen results.
 */
package com.zaldatec.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.games.GameServices;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OnlineTest extends EngineTest
{
    private ShadowActivity.IntentForResult nextScreen()
    {
        // Screens are posted with runOnUiThread, so the main looper must run before one appears.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(m_activity).getNextStartedActivityForResult();
    }

    @Test
    public void submittedScoreComesBackWithItsDest() throws Exception
    {
        assertTrue(Java.OLI());
        awaitEngine("OLR true");
        Java.OLS("best", 500);
        Java.OLE("best", 0);
        Java.OLG("best", 0, 42);
        // dest 42 from OLG comes back beside the 500 sent by OLS, and the board then has one
        // entry.
        awaitEngine("OGR 42 500");
        assertTrue(engineLog().contains("OER best 1"));
    }

    @Test
    public void callsBeforeLogInReachNoService() throws Exception
    {
        Java.OLS("early", 100);
        Java.OAA("first");
        Java.OUN(GameServices.PLAYER_ID);
        Java.OLD("early", 0);
        Java.OAD();
        assertNull(nextScreen());

        Java.OLI();
        awaitEngine("OLR true");
        Java.OAD();
        Java.OLG("early", 0, 7);
        // OGR 7 -1: the early score of 100 was never submitted, so there is no score.
        awaitEngine("OGR 7 -1");
        assertFalse(engineLog().toString().contains("OUR"));
        // The achievements screen lists nothing, so the early award was dropped too.
        assertArrayEquals(new String[0], nextScreen().intent.getStringArrayExtra(GameServices.EXTRA_ACHIEVEMENTS));
    }

    @Test
    public void playersAreLookedUpByIdAndLogOutStopsCalls() throws Exception
    {
        Java.OLI();
        awaitEngine("OLR true");
        Java.OUN(GameServices.PLAYER_ID);
        Java.OUN("stranger");
        Java.OUP(GameServices.PLAYER_ID);
        Java.OUP("stranger");
        // Waits on the last request; stranger has no image yet still gets the empty 0x0 answer.
        awaitEngine("OPR stranger 0x0 00000000");
        assertTrue(engineLog().contains("OUR local Player"));
        assertTrue(engineLog().contains("OUR stranger (null)"));
        assertTrue(engineLog().contains("OPR local 4x4 ff0000ff"));

        Java.OLO();
        awaitEngine("OLR false");
        Java.OLD("best", 0);
        // After log-out, the leaderboard screen no longer starts.
        assertNull(nextScreen());
    }

    @Test
    public void activityResultsGoToTheWrapperThatAskedForThem() throws Exception
    {
        Java.OLI();
        awaitEngine("OLR true");
        Java.OLD("best", 0);
        ShadowActivity.IntentForResult leaderboard = nextScreen();
        assertEquals("best", leaderboard.intent.getStringExtra(GameServices.EXTRA_LEADERBOARD));

        // A signed-out result from the leaderboard screen makes the wrapper log out of the service
        // and tell the engine.
        shadowOf(m_activity).receiveResult(leaderboard.intent, GameServices.RESULT_SIGNED_OUT, null);
        awaitEngine("OLR false");
        assertFalse(GameServices.isSignedIn());
        // Code 1 is none of the wrappers' request codes, so the result is expected to go
        // unclaimed.
        assertFalse(Java.onActivityResult(1, Activity.RESULT_OK, null));
    }
}
