/*
 * Robolectric tests that drive Strikers1945ii's static Jni entry points on the activity that
 * GameTest provides. Each Jni call is followed by idle() before its effect is checked: dialogs,
 * toasts and window flags, calls back into native code (through natives and assertNative), or the
 * intents that were started. Separate tests cover loading and screen-on, device facts, links and
 * shares, cross-promotion, and storage permission with consent.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Iterator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

public class ActivityJobsTest extends GameTest {
	private static final String MARKET = "market://details?id=";

	@Test
	public void loadingToastAndScreenOn() {
		Strikers1945ii.JniShowLoading();
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Strikers1945ii.JniHideLoading();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Strikers1945ii.JniToastMessage("hello pilot");
		idle();
		assertEquals("hello pilot", ShadowToast.getTextOfLatestToast());

		Strikers1945ii.JniKeepScreenOn();
		idle();
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// Masking with the flag checks only that bit, whatever other window flags are set.
		assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
		Strikers1945ii.JniStopScreenOn();
		idle();
		assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);

		Strikers1945ii.JniShowLoading();
		idle();
		Dialog left = ShadowDialog.getLatestDialog();
		// Destroys the first activity before relaunching, so the dialog held in left belongs to an
		// activity that is gone.
		controller.pause().stop().destroy();
		Start.launch();
		Strikers1945ii.JniShowLoading();
		idle();
		assertNotSame(left, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void startReportAndDeviceFacts() {
		// Gives the device a known id so JniActStart has one to report.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
		Strikers1945ii.JniActStart();
		idle();
		assertTrue(natives(), natives().contains("nativeCountryString(\"US\")"));
		assertTrue(natives(), natives().contains("nativeDeviceId(\"device42\")"));
		assertNative("nativeVersionCode(24130000)");

		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		// The SIM country wins over the network country and is lowercased ("KR" becomes "kr"); an
		// empty SIM falls back to the network, and with both empty nothing is reported.
		phone.setSimCountryIso("KR");
		phone.setNetworkCountryIso("jp");
		Strikers1945ii.JniGetISO3166Code();
		idle();
		assertNative("nativeISO3166Code(\"kr\")");
		phone.setSimCountryIso("");
		Strikers1945ii.JniGetISO3166Code();
		idle();
		assertNative("nativeISO3166Code(\"jp\")");
		phone.setNetworkCountryIso("");
		Strikers1945ii.JniGetISO3166Code();
		idle();
		assertFalse(natives(), natives().contains("nativeISO3166Code"));

		long millis = activity.JniGetSystemUptimeMillis();
		// Uptime in seconds is the millisecond value divided by 1000.
		assertEquals(millis / 1000, activity.JniGetSystemUptime());
		// All four getters return the same activity instance.
		assertSame(activity, Strikers1945ii.getActivity());
		assertSame(activity, Strikers1945ii.getJavaActivity());
		assertSame(activity, Strikers1945ii.JniGetActivity());
		assertSame(activity, Strikers1945ii.getAppActivity());
	}

	@Test
	public void linksAndSharesStartTheirIntents() {
		String pkg = activity.getPackageName();
		Strikers1945ii.JniOpenUrl("https://example.com/news");
		Strikers1945ii.JniOpenMarket();
		Strikers1945ii.JniOpenReview();
		Strikers1945ii.JniTouchOpenURL("https://example.com/event");
		Strikers1945ii.JniOpenShare("New record");
		Strikers1945ii.JniGoogleShare();
		idle();
		// Intents are checked in the order of the calls; market and review both open this app's
		// store page.
		Iterator<Intent> started = started().iterator();
		assertEquals("https://example.com/news", started.next().getDataString());
		assertEquals(MARKET + pkg, started.next().getDataString());
		assertEquals(MARKET + pkg, started.next().getDataString());
		assertEquals("https://example.com/event", started.next().getDataString());
		// Both shares start a wrapper intent, with the real ACTION_SEND intent held under
		// EXTRA_INTENT.
		Intent share = started.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("New record"));
		Intent googleShare = started.next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(googleShare.getStringExtra(Intent.EXTRA_TEXT).contains(pkg));
	}

	@Test
	public void crossPromotionLaunchesInstalledAppsAndOpensStorePages() {
		// Registers a launcher activity, so the package manager reports this package as installed
		// and it can be launched.
		ComponentName main = new ComponentName("com.apxsoft.gunbird_gg", "com.apxsoft.gunbird_gg.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

		assertTrue(Strikers1945ii.IsInstallPackage("com.apxsoft.gunbird_gg"));
		assertFalse(Strikers1945ii.IsInstallPackage("com.example.missing"));
		Strikers1945ii.JniInstallAppCheckl("com.apxsoft.gunbird_gg");
		idle();
		assertNative("nativeInstallAppCheck(true)");
		Strikers1945ii.JniInstallAppCheckl("com.example.missing");
		idle();
		assertNative("nativeInstallAppCheck(false)");

		Strikers1945ii.JniTouchBanner(1);
		Strikers1945ii.JniTouchBanner(2);
		Strikers1945ii.JniTouchBannerString("com.apxsoft.gunbird_gg");
		Strikers1945ii.JniTouchBannerString("com.example.missing");
		Strikers1945ii.JniActMarketApp("com.example.other");
		Strikers1945ii.JniActMobirix();
		idle();
		Iterator<Intent> started = started().iterator();
		// Installed packages are launched through their component, and missing ones open a store
		// page; banner 2 opens a fixed store page, and the last call opens the address held in
		// R.string.play_store_HOME.
		assertEquals(main, started.next().getComponent());
		assertEquals(MARKET + "com.mobirix.blockpuzzle", started.next().getDataString());
		assertEquals(main, started.next().getComponent());
		assertEquals(MARKET + "com.example.missing", started.next().getDataString());
		assertEquals(MARKET + "com.example.other", started.next().getDataString());
		assertEquals(activity.getString(R.string.play_store_HOME), started.next().getDataString());
	}

	@Test
	public void storagePermissionAndConsent() {
		// Starts with no storage permission. A denied result reports refused; after both storage
		// permissions are granted, a granted result reports next.
		assertFalse(Strikers1945ii.JniIsPermission());
		activity._RequestPermission();
		int request = shadowOf(activity).getLastRequestedPermission().requestCode;
		String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
		activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
		assertNative("nativePermissionRefused(true)");
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(Strikers1945ii.JniIsPermission());
		activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_GRANTED});
		assertNative("nativePermissionNext()");

		// Consent is both reported to native code and kept, so getAgreeGDPR then returns true.
		Strikers1945ii.JniAgreeGDPRInfo();
		idle();
		assertNative("nativeSetGDPR(true)");
		assertTrue(Strikers1945ii.getAgreeGDPR());
	}
}
