package com.google.android.gms.games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Stand-in for Google Play game services, a sign-in service and game server that is not rebuilt
 * here. It signs in one local player, keeps the best score submitted to each leaderboard and the
 * achievements awarded (its achievements screen lists them), and answers loads on its own thread.
 * Calls other than signIn throw IllegalStateException while no player is signed in, as the service
 * does when not connected.
 */
public class GameServices
{
    public static final String PLAYER_ID   = "local";
    public static final String PLAYER_NAME = "Player";
    public static final int    IMAGE_SIZE  = 4;

    public static final String ACTION_LEADERBOARD  = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_LEADERBOARD   = "leaderboard";
    public static final String EXTRA_ACHIEVEMENTS  = "achievements";
    /** Result of the service's screens when the player signed out in them. */
    public static final int    RESULT_SIGNED_OUT   = 10001;

    private static final ExecutorService s_thread = Executors.newSingleThreadExecutor();
    private static final Map<String, Long> s_scores = new ConcurrentHashMap<String, Long>();
    private static final Set<String> s_achievements = ConcurrentHashMap.newKeySet();
    private static volatile boolean s_signedIn = false;

    public static void signIn(Consumer<String> onPlayerId)
    {
        s_thread.execute(() -> { s_signedIn = true; onPlayerId.accept(PLAYER_ID); });
    }

    public static void signOut()
    {
        s_signedIn = false;
    }

    public static boolean isSignedIn()
    {
        return s_signedIn;
    }

    /** Answers the player's name, or null for a player the service does not know. */
    public static void loadPlayerName(String aPlayerId, Consumer<String> onName)
    {
        checkSignedIn();
        s_thread.execute(() -> onName.accept(PLAYER_ID.equals(aPlayerId) ? PLAYER_NAME : null));
    }

    /** Answers the player's picture, plain blue, or null for a player the service does not know. */
    public static void loadPlayerImage(String aPlayerId, Consumer<Bitmap> onImage)
    {
        checkSignedIn();
        s_thread.execute(() ->
        {
            Bitmap image = null;
            if (PLAYER_ID.equals(aPlayerId))
            {
                image = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
                image.eraseColor(Color.BLUE);
            }
            onImage.accept(image);
        });
    }

    public static void loadEntryCount(String aLeaderboard, Consumer<Integer> onCount)
    {
        checkSignedIn();
        s_thread.execute(() -> onCount.accept(s_scores.containsKey(aLeaderboard) ? 1 : 0));
    }

    /** Answers the player's best score on the leaderboard, or null when there is none. */
    public static void loadPlayerScore(String aLeaderboard, Consumer<Long> onScore)
    {
        checkSignedIn();
        s_thread.execute(() -> onScore.accept(s_scores.get(aLeaderboard)));
    }

    public static void submitScore(String aLeaderboard, long aScore)
    {
        checkSignedIn();
        s_scores.merge(aLeaderboard, aScore, Math::max);
    }

    public static void unlockAchievement(String anAchievement)
    {
        checkSignedIn();
        s_achievements.add(anAchievement);
    }

    public static Intent getLeaderboardIntent(String aLeaderboard)
    {
        checkSignedIn();
        return new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD, aLeaderboard);
    }

    public static Intent getAchievementsIntent()
    {
        checkSignedIn();
        return new Intent(ACTION_ACHIEVEMENTS).putExtra(EXTRA_ACHIEVEMENTS, s_achievements.toArray(new String[0]));
    }

    private static void checkSignedIn()
    {
        if (!s_signedIn)
        {
            throw new IllegalStateException("not signed in");
        }
    }
}
