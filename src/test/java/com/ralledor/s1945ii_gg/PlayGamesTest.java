/*
 * Checks that the engine's Play Games and ad calls through NativeUtils reach the activity. A Play
 * Games call made while signed out opens the sign-in screen and waits. answerSignIn answers it: on
 * success the call runs, and on cancel it is dropped and nativeLeaveSignIn reports -1. Ads are
 * checked by view visibility and by captured native lines.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.ralledor.utils.NativeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PlayGamesTest extends GameTest {
	/** Answers the sign-in screen that the activity asked for, as the screen would. */
	private void answerSignIn(String email) {
		// If the activity started nothing for a result, screen is null and the test fails with a
		// NullPointerException.
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
		Start.answerSignIn(activity, screen.intent, email);
	}

	@Test
	public void playGamesCallsWaitForSignInAndSignOutForgetsTheAccount() {
		NativeUtils.submitScore("board_lost", 500);
		idle();
		answerSignIn(null);
		assertNative("nativeLeaveSignIn(\"\", -1)");
		assertFalse(activity.getSignedIn());

		NativeUtils.submitScore("board_stage", 1200);
		idle();
		answerSignIn("ace@example.com");
		Intent board = lastStarted();
		assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, board.getAction());
		// Each submitted score rides on the leaderboard screen as a long extra named for its
		// board. The 500 sent before the cancelled sign-in never appears.
		assertEquals(1200L, board.getLongExtra("board_stage", 0));
		assertNative("nativeLeaveSignIn(\"ace@example.com\", 1)");

		NativeUtils.unlockAchievement("first_clear");
		NativeUtils.incrementAchievement("shoot_down", 3);
		NativeUtils.incrementAchievement("shoot_down", 4);
		NativeUtils.showAchievements();
		idle();
		Intent achievements = lastStarted();
		assertEquals(AchievementsClient.ACTION_SHOW_ACHIEVEMENTS, achievements.getAction());
		assertEquals(AchievementsClient.UNLOCKED, achievements.getIntExtra("first_clear", 0));
		// Increments add up, 3 then 4 to 7, and an unlock shows as UNLOCKED.
		assertEquals(7, achievements.getIntExtra("shoot_down", 0));
		NativeUtils.showLeaderboards();
		idle();
		Intent boards = lastStarted();
		assertEquals(1200L, boards.getLongExtra("board_stage", 0));
		assertFalse(boards.hasExtra("board_lost"));

		activity.signOutGooglePlay();
		idle();
		assertFalse(activity.getSignedIn());
		// Resuming after sign-out reports -1 again and stays signed out.
		controller.pause().resume();
		idle();
		assertNative("nativeLeaveSignIn(\"\", -1)");
		assertFalse(activity.getSignedIn());
	}

	/**
	 * First child of the content root's first child, so this follows the order in which the
	 * activity adds its ad layouts.
	 */
	private View banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private View box() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	@Test
	public void adEntryPointsReachTheAds() {
		assertEquals(View.GONE, banner().getVisibility());
		NativeUtils.showBannerAd();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		NativeUtils.hideBannerAd();
		idle();
		assertEquals(View.GONE, banner().getVisibility());
		NativeUtils.showBannerAd();
		NativeUtils.hideBannerAd();
		// Three calls before one idle take effect in order, so the last one wins.
		NativeUtils.showBannerAd();
		idle();
		assertEquals(View.VISIBLE, banner().getVisibility());
		NativeUtils.hideBannerAd();
		idle();

		NativeUtils.showAd();
		idle();
		assertEquals(View.VISIBLE, box().getVisibility());
		NativeUtils.hideAd();
		NativeUtils.reloadAdmob();
		idle();
		assertEquals(View.GONE, box().getVisibility());

		NativeUtils.loadInterstitial();
		NativeUtils.showInterstitial();
		idle();
		// assertTrue leaves the output in place. The assertNative below checks and clears it, so
		// the reward checks see only reward ad lines.
		assertTrue(natives(), natives().contains("nativeInterstitialAdFlag(3)"));
		assertNative("nativeLeaveInterstitial()");

		NativeUtils.loadRewardAd();
		NativeUtils.showRewardAd();
		idle();
		assertTrue(natives(), natives().contains("nativeVideoAdFlag(3)"));
		assertNative("nativeVideoAdReward()");
		Strikers1945ii.JniVideoAdLoad();
		Strikers1945ii.JniVideoAdPlay();
		idle();
		assertNative("nativeVideoAdReward()");
	}
}
