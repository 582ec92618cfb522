// Stand-in for Play Games leaderboards: keeps each player's best score per leaderboard in memory;
// a leaderboard screen is an intent whose extras show the player's best scores.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    private static final Map<String, Map<String, Long>> bestScores = new TreeMap<>();
    private final Map<String, Long> best;

    LeaderboardsClient(String player) {
        best = bestScores.computeIfAbsent(player, p -> new TreeMap<>());
    }

    public void submitScore(String leaderboardId, long score) {
        best.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
        if (best.containsKey(leaderboardId)) intent.putExtra(leaderboardId, best.get(leaderboardId));
        return Tasks.forResult(intent);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
        best.forEach(intent::putExtra);
        return Tasks.forResult(intent);
    }
}
