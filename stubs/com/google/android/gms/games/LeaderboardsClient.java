package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' leaderboards client: a score is written to android.util.Log under tag
 * Games instead of being sent, and the leaderboard screen is an intent carrying its id.
 */
public class LeaderboardsClient {

    public void submitScore(String leaderboardId, long score) {
        Log.i("Games", "submitScore " + leaderboardId + " " + score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
    }
}
