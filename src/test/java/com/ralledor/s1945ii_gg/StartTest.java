/*
 * Checks start-up: launching already prints the sign-in and ad flag lines. Start.call runs a void
 * method, returning null, and reports a value method's result as returned.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startUpReachesTheNativeSideAndEngineCallsRun() {
		String startUp = natives();
		assertTrue(startUp, startUp.contains("nativeLeaveSignIn(\"\", -1)"));
		assertTrue(startUp, startUp.contains("nativeInterstitialAdFlag(2)"));
		assertTrue(startUp, startUp.contains("nativeVideoAdFlag(2)"));

		assertEquals(null, Start.call(activity, new String[]{"JniActStart"}));
		assertNative("nativeVersionCode(24130000)");
		assertTrue(Start.call(activity, new String[]{"JniGetSystemUptimeMillis"}).startsWith("JniGetSystemUptimeMillis returned "));
	}
}
