// Stand-in for Play Games achievements: keeps each player's achievements in memory (steps done,
// or -1 once unlocked); the achievements screen is an intent whose extras show them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final int UNLOCKED = -1;
    private static final Map<String, Map<String, Integer>> playerAchievements = new TreeMap<>();
    private final Map<String, Integer> achievements;

    AchievementsClient(String player) {
        achievements = playerAchievements.computeIfAbsent(player, p -> new TreeMap<>());
    }

    public void unlock(String id) {
        achievements.put(id, UNLOCKED);
    }

    public void increment(String id, int numSteps) {
        // No step total here, so increments never unlock, unlike Play Games.
        achievements.merge(id, numSteps, (done, steps) -> done == UNLOCKED ? UNLOCKED : done + steps);
    }

    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent(ACTION_SHOW_ACHIEVEMENTS);
        achievements.forEach(intent::putExtra);
        return Tasks.forResult(intent);
    }
}
