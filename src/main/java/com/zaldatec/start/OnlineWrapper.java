package com.zaldatec.start;

import android.content.Intent;

/*
*    OnlineWrapper
*    The platform's online services: log-in, players, leaderboards and achievements. Answers reach
*    the engine through Native from Update, on the frame's thread.
*/
public abstract class OnlineWrapper
{
    public void onStart()  {}
    public void onStop()   {}
    public void onPause()  {}
    public void onResume() {}

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void Update();

    public abstract void UserLogIn();
    public abstract void UserLogOut();
    public abstract void UserGetName(String aPlayerId);
    public abstract void UserGetImage(String aPlayerId);

    public abstract void LeaderboardDisplay(String aLeaderboard, int aStartMode);
    public abstract void LeaderboardGetNumEntries(String aLeaderboard, int aStartMode);
    public abstract void LeaderboardGetPlayerScore(String aLeaderboard, int aStartMode, long dest);
    public abstract void LeaderboardSetPlayerScore(String aLeaderboard, long aScore);

    public abstract void AchievementDisplay();
    public abstract void AchievementAward(String anAchievement);
}
