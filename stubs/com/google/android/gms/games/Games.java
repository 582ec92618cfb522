// Stand-in for Play Games services: hands out the clients of a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Scores live in process memory per account email, while Play Games keeps them on its servers.
 */
public final class Games {
    public static final Object API = new Object();
    public static final Object SCOPE_GAMES = new Object();

    public static final class GamesOptions {
        public static GamesOptions builder() {
            return new GamesOptions();
        }

        public GamesOptions build() {
            return this;
        }
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient(account.getEmail());
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient(account.getEmail());
    }
}
