/*
 * Static bridge from the game's native code to Play Games and to ads. configure must run before
 * any other call, because every method reaches the game through the stored UtilActivity. Play
 * Games clients are built fresh on each call from the activity's signed-in account, and the result
 * screens are started from the activity. Ad calls only post a message, so they never touch the
 * views directly.
 */
package com.ralledor.utils;

import android.content.Intent;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;

/**
 * The static entry points that the game's native side calls for Play Games and ads.
 * A Play Games call made while signed out is queued in UtilActivity's valueKey / valueId /
 * valueNo and starts the interactive sign-in; AfterSignin runs it after the sign-in result.
 */
public class NativeUtils {
	/**
	 * Request code passed to startActivityForResult for each Play Games screen opened here.
	 */
	static final int RC_UNUSED = 5001;

	/**
	 * Null until configure; any call before that throws NullPointerException.
	 */
	private static UtilActivity activity;

	public static void configure(UtilActivity utilActivity) {
		activity = utilActivity;
	}

	/**
	 * Only one pending call is kept: a second call while signed out overwrites the first one's
	 * key, id and number.
	 */
	private static boolean signedInOrQueue(int key, String id, int no) {
		if (activity.getSignedIn()) {
			return true;
		}
		activity.valueKey = key;
		activity.valueId = id;
		activity.valueNo = no;
		activity.interactiveSignIn();
		return false;
	}

	private static LeaderboardsClient leaderboards() {
		return Games.getLeaderboardsClient(activity, activity.mSignedInAccount);
	}

	private static AchievementsClient achievements() {
		return Games.getAchievementsClient(activity, activity.mSignedInAccount);
	}

	private static void showScreen(Task<Intent> screen) {
		// The listener is tied to the activity, so it is dropped if the activity stops first; a
		// failed task opens no screen.
		screen.addOnCompleteListener(activity, task -> {
			if (task.isSuccessful()) {
				activity.startActivityForResult(task.getResult(), RC_UNUSED);
			}
		});
	}

	public static void submitScore(String id, int score) {
		if (signedInOrQueue(UtilActivity.SUBMIT_SCORE, id, score)) {
			// The int score is widened to the long that submitScore takes.
			leaderboards().submitScore(id, score);
		}
	}

	public static void unlockAchievement(String id) {
		if (signedInOrQueue(UtilActivity.UNLOCK_ACHIEVEMENT, id, 0)) {
			achievements().unlock(id);
		}
	}

	public static void incrementAchievement(String id, int steps) {
		if (signedInOrQueue(UtilActivity.INCREMENT_ACHIEVEMENT, id, steps)) {
			achievements().increment(id, steps);
		}
	}

	public static void showAchievements() {
		if (signedInOrQueue(UtilActivity.SHOW_ACHIEVEMENTS, null, 0)) {
			showScreen(achievements().getAchievementsIntent());
		}
	}

	public static void showLeaderboards() {
		if (signedInOrQueue(UtilActivity.SHOW_LEADERBOARDS, null, 0)) {
			showScreen(leaderboards().getAllLeaderboardsIntent());
		}
	}

	public static void showLeaderboard(String id) {
		if (signedInOrQueue(UtilActivity.SHOW_LEADERBOARD, id, 0)) {
			showScreen(leaderboards().getLeaderboardIntent(id));
		}
	}

	public static void startQuickGame() {
		if (signedInOrQueue(UtilActivity.STARTMULTIGAME, null, 0)) {
			activity.startQuickGame(0, null, null);
		}
	}

	// Ads: each posts its message to UtilActivity.handlerUtil, which runs it on the UI thread.
	private static void postAd(int what) {
		// Only the message code is posted, so this can be called from the native thread;
		// handlerUtil must already exist.
		UtilActivity.handlerUtil.sendEmptyMessage(what);
	}

	public static void showAd() {
		postAd(UtilActivity.HANDLER_SHOW_AD);
	}

	public static void hideAd() {
		postAd(UtilActivity.HANDLER_HIDE_AD);
	}

	public static void loadInterstitial() {
		postAd(UtilActivity.HANDLER_LOAD_INTERSTITIAL);
	}

	public static void showInterstitial() {
		postAd(UtilActivity.HANDLER_SHOW_INTERSTITIAL);
	}

	public static void loadRewardAd() {
		postAd(UtilActivity.HANDLER_LOAD_REWARD_AD);
	}

	public static void showRewardAd() {
		postAd(UtilActivity.HANDLER_SHOW_REWARD_AD);
	}

	public static void showBannerAd() {
		postAd(UtilActivity.HANDLER_SHOW_BANNER_AD);
	}

	public static void hideBannerAd() {
		postAd(UtilActivity.HANDLER_HIDE_BANNER_AD);
	}

	public static void reloadAdmob() {
		postAd(UtilActivity.HANDLER_RELOAD_ADMOB);
	}
}
