/*
 * Adapts the engine's online requests to GameServices. Every request method except UserLogIn and
 * UserLogOut does nothing unless the player is signed in. Service callbacks do not call Native
 * themselves: each wraps its answer in a Runnable on m_answers, and Update drains that queue, so
 * answers reach Native on the thread that calls Update. Screens start on the UI thread with this
 * wrapper's own request codes, and onActivityResult claims only those codes.
 */
package com.platform.google;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GameServices;
import com.zaldatec.start.Java;
import com.zaldatec.start.Native;
import com.zaldatec.start.OnlineWrapper;

import java.util.concurrent.ConcurrentLinkedQueue;

/*
*    GoogleOnlineWrapper
*    OnlineWrapper for Google Play game services. The service answers on its own threads; the answers
*    wait here until Update hands them to the engine on the frame's thread.
*/
public class GoogleOnlineWrapper extends OnlineWrapper
{
    private static final int REQUEST_LEADERBOARD  = 9001;
    private static final int REQUEST_ACHIEVEMENTS = 9002;

    /**
     * Callbacks add from the service's threads while Update polls on another; answers run in the
     * order they were added.
     */
    private final ConcurrentLinkedQueue<Runnable> m_answers = new ConcurrentLinkedQueue<Runnable>();

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void Update()
    {
        // Drains until poll finds nothing, so an answer added mid-drain also runs now; poll
        // removes each answer before it runs, so none runs twice.
        for (Runnable answer = m_answers.poll(); answer != null; answer = m_answers.poll())
        {
            answer.run();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != REQUEST_LEADERBOARD && requestCode != REQUEST_ACHIEVEMENTS)
        {
            return false;
        }

        // A sign-out reported by either screen becomes a full log-out, which also queues
        // OLR(false); any other result code is still claimed.
        if (resultCode == GameServices.RESULT_SIGNED_OUT)
        {
            UserLogOut();
        }
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void UserLogIn()
    {
        // The player id given to the callback is ignored; only success is queued.
        GameServices.signIn(playerId -> m_answers.add(() -> Native.OLR(true)));
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void UserLogOut()
    {
        GameServices.signOut();
        // Queued without waiting for the service, so the next Update reports the log-out.
        m_answers.add(() -> Native.OLR(false));
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void UserGetName(final String aPlayerId)
    {
        // Before sign-in nothing is looked up, and no OUR reply is ever queued for this id.
        if (GameServices.isSignedIn())
        {
            // aPlayerId is sent back with the name, null names included, so the engine can match
            // replies when several lookups overlap.
            GameServices.loadPlayerName(aPlayerId, name -> m_answers.add(() -> Native.OUR(aPlayerId, name)));
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void UserGetImage(final String aPlayerId)
    {
        if (GameServices.isSignedIn())
        {
            GameServices.loadPlayerImage(aPlayerId, image ->
            {
                // A null image still gets a reply: 0x0 with an empty array. Example: a 4x4 image
                // gives 16 ARGB ints, row after row, with stride equal to width.
                int width  = (image != null) ? image.getWidth()  : 0;
                int height = (image != null) ? image.getHeight() : 0;
                int [] pixels = new int[width * height];
                if (image != null)
                {
                    image.getPixels(pixels, 0, width, 0, 0, width, height);
                }
                m_answers.add(() -> Native.OPR(aPlayerId, pixels, width, height));
            });
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void LeaderboardDisplay(String aLeaderboard, int aStartMode)
    {
        if (GameServices.isSignedIn())
        {
            // aStartMode is unused; the result comes back tagged REQUEST_LEADERBOARD.
            startForResult(GameServices.getLeaderboardIntent(aLeaderboard), REQUEST_LEADERBOARD);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void LeaderboardGetNumEntries(final String aLeaderboard, int aStartMode)
    {
        if (GameServices.isSignedIn())
        {
            GameServices.loadEntryCount(aLeaderboard, count -> m_answers.add(() -> Native.OER(aLeaderboard, count)));
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void LeaderboardGetPlayerScore(String aLeaderboard, int aStartMode, final long dest)
    {
        if (GameServices.isSignedIn())
        {
            // dest is only echoed back, and a null score becomes -1. Example: dest 42 with score
            // 500 queues OGR(42, 500).
            GameServices.loadPlayerScore(aLeaderboard, score -> m_answers.add(() -> Native.OGR(dest, (score != null) ? score : -1)));
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void LeaderboardSetPlayerScore(String aLeaderboard, long aScore)
    {
        if (GameServices.isSignedIn())
        {
            // No answer is queued for a submitted score, nor for an unlocked achievement below.
            GameServices.submitScore(aLeaderboard, aScore);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void AchievementDisplay()
    {
        if (GameServices.isSignedIn())
        {
            startForResult(GameServices.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void AchievementAward(String anAchievement)
    {
        if (GameServices.isSignedIn())
        {
            GameServices.unlockAchievement(anAchievement);
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    private void startForResult(final Intent intent, final int requestCode)
    {
        // Read once so the posted lambda keeps the same activity; posting lets a caller on any
        // thread start the screen.
        final Activity activity = Java.s_activity;
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, requestCode));
    }
}
