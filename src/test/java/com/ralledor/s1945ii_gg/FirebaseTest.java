/*
 * Exercises the activity's Firebase calls as the engine makes them: make a Jni call, run the main
 * looper with idle, then read the answer from the captured native output as a
 * nativeFirebaseSignIn, nativeFirebaseDone or nativeFirebaseValue line. For analytics, the answer
 * is read from the log instead. Most tests sign in first, since the mail and storage paths include
 * the user id.
 */
package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FirebaseTest extends GameTest {
	/**
	 * Asserts that the sign-in line carries the id the activity then reports. An empty email and
	 * password give an anonymous account, and a new email gets its own id, which later sign-ins
	 * with the same password return.
	 */
	private String signIn(String email, String password) {
		Strikers1945ii.JniFirebaseSignInAnonymous(email, password, 0);
		idle();
		assertNative("nativeFirebaseSignIn(true, \"" + activity.JniFirebaseUserId() + "\")");
		return activity.JniFirebaseUserId();
	}

	/**
	 * Keeps the output before assertNative("") clears it, so each read sees only its own lines. If
	 * no nativeFirebaseValue(515, 1, line was printed, indexOf gives -1 and substring throws,
	 * failing the test.
	 */
	private static String read(String keyPath) {
		Strikers1945ii.JniFirebaseReadValue(keyPath, 1, 0);
		idle();
		String lines = natives();
		assertNative("");
		return lines.substring(lines.indexOf("nativeFirebaseValue(515, 1, ")).trim();
	}

	private static String value(String json) {
		return "nativeFirebaseValue(515, 1, true, \"" + json + "\")";
	}

	@Test
	public void accounts() {
		String anonymous = signIn("", "");
		assertTrue(Strikers1945ii.JniFirebaseIsSignedIn());
		assertEquals("", activity.JniFirebaseUserEmail());
		assertEquals("", activity.JniFirebaseUserName());
		// A second anonymous sign-in, here with 1 as the last argument, reports the same id as the
		// first.
		Strikers1945ii.JniFirebaseSignInAnonymous("", "", 1);
		idle();
		assertNative("nativeFirebaseSignIn(true, \"" + anonymous + "\")");

		String pilot = signIn("pilot@example.com", "secret");
		assertNotEquals(anonymous, pilot);
		assertEquals("pilot@example.com", activity.JniFirebaseUserEmail());
		Strikers1945ii.JniFirebaseSignOut();
		idle();
		assertNative("nativeFirebaseSignIn(false, \"\")");
		assertFalse(Strikers1945ii.JniFirebaseIsSignedIn());
		Strikers1945ii.JniFirebaseSignInAnonymous("pilot@example.com", "wrong", 0);
		idle();
		assertNative("nativeFirebaseSignIn(false, \"\")");
		assertEquals(pilot, signIn("pilot@example.com", "secret"));
	}

	@Test
	public void databaseWritesAndReads() {
		String me = signIn("", "");
		// Four writes run on one idle. The update merges level and ship into players/p1 beside
		// name, and the two counter runs add 2 and 3, which read back as 5.
		Strikers1945ii.JniFirebaseSetValue("players/p1/name", "Ace", 1);
		Strikers1945ii.JniFirebaseUpdateValue("players/p1", "{\"level\":5,\"ship\":\"P-38\"}", 0);
		Strikers1945ii.JniFirebaseRunCount("counts/runs", 2);
		Strikers1945ii.JniFirebaseRunCount("counts/runs", 3);
		idle();
		assertNative("nativeFirebaseDone(514, 0, true)");
		assertEquals(value("Ace"), read("players/p1/name"));
		// players/p1 also holds a saveDate of 13 digits, though no call above names that key.
		assertTrue(read("players/p1/saveDate").matches(".*true, \"\\d{13}\"\\)"));
		assertEquals(value("P-38"), read("players/p1/ship"));
		assertEquals(value("5"), read("counts/runs"));
		Strikers1945ii.JniFirebaseRemoveValue("players/p1/ship");
		idle();
		// A removed key reads as false with an empty value, while level from the update still
		// reads 5.
		assertEquals("nativeFirebaseValue(515, 1, false, \"\")", read("players/p1/ship"));
		assertEquals(value("5"), read("players/p1/level"));

		String first = activity.JniFirebaseGenerateKey("news");
		String second = activity.JniFirebaseGenerateKey("news");
		assertTrue(first.compareTo(second) < 0);
		Strikers1945ii.JniFirebaseSetValue("news/" + second, "hello", 0);
		idle();
		assertEquals(value("{\"" + second + "\":\"hello\"}"), read("news"));

		Strikers1945ii.JniFirebaseSetValue("mail/" + me + "/m1", "{\"gift\":\"bomb\"}", 0);
		Strikers1945ii.JniFirebaseReadMail();
		Strikers1945ii.JniFirebaseReadTime();
		Strikers1945ii.JniFirebaseConnectCheck();
		idle();
		assertTrue(Strikers1945ii.JniFirebaseConnected());
		// Passing natives() as the message does not clear the output. So this check and the next
		// both see the lines of all three calls: the mail under this user's id comes back whole,
		// and the time comes back as 13 digits.
		assertTrue(natives(), natives().contains("nativeFirebaseValue(521, 0, true, \"{\"m1\":{\"gift\":\"bomb\"}}\")"));
		assertTrue(natives(), natives().matches("(?s).*nativeFirebaseValue\\(550, 0, true, \"\\d{13}\"\\).*"));
		Strikers1945ii.JniFirebaseSignOut();
		Strikers1945ii.JniFirebaseReadMail();
		idle();
		assertNative("nativeFirebaseValue(521, 0, false, \"\")");
	}

	@Test
	public void rankingsComeBackInOrder() {
		String me = signIn("", "");
		// Each entry splits at the colon into a key under endless and its score: a 300, b 100, c
		// 500, this user 200.
		for (String entry : new String[]{"a:300", "b:100", "c:500", me + ":200"}) {
			Strikers1945ii.JniFirebaseSetValue("endless/" + entry.split(":")[0], entry.split(":")[1], 0);
		}
		Strikers1945ii.JniFirebaseReadEndlessTop("endless", 4);
		idle();
		// Ordered by score, highest first, with ranks from 1: c 500, a 300, this user 200, b 100.
		assertNative("nativeFirebaseValue(517, 4, true, \"[{\"rank\":1,\"key\":\"c\",\"score\":500},"
				+ "{\"rank\":2,\"key\":\"a\",\"score\":300},{\"rank\":3,\"key\":\"" + me + "\",\"score\":200},"
				+ "{\"rank\":4,\"key\":\"b\",\"score\":100}]\")");
		// With 2 and 150, the first two ranks come back, c and a, and the line carries 0, not 2.
		Strikers1945ii.JniFirebaseReadScore("endless", 2, 150);
		idle();
		assertNative("nativeFirebaseValue(516, 0, true, \"[{\"rank\":1,\"key\":\"c\",\"score\":500},"
				+ "{\"rank\":2,\"key\":\"a\",\"score\":300}]\")");
		// 2 and 3 select ranks 2 through 3: a and this user.
		Strikers1945ii.JniFirebaseReadEndlessPart("endless", 6, 2, 3);
		idle();
		assertNative("nativeFirebaseValue(519, 6, true, \"[{\"rank\":2,\"key\":\"a\",\"score\":300},"
				+ "{\"rank\":3,\"key\":\"" + me + "\",\"score\":200}]\")");
		// Gives this user's own row, rank 3 with 200. With 250 in place of 150 below, the same
		// request reports false.
		Strikers1945ii.JniFirebaseReadEndlessMy("endless", 5, 150);
		idle();
		assertNative("nativeFirebaseValue(518, 5, true, \"{\"rank\":3,\"key\":\"" + me + "\",\"score\":200}\")");
		Strikers1945ii.JniFirebaseReadEndlessMy("endless", 5, 250);
		idle();
		assertNative("nativeFirebaseValue(518, 5, false, \"\")");
	}

	@Test
	public void editorStrings() {
		Strikers1945ii.JniFirebaseEditorSignInEmail("editor@example.com", "pass", 0);
		idle();
		assertNative("nativeFirebaseSignIn(true, \"" + activity.JniFirebaseUserId() + "\")");
		// Value first, key second: this puts Welcome back under notice.
		Strikers1945ii.JniFirebaseEditorSetString("Welcome back", "notice", 0);
		Strikers1945ii.JniFirebaseEditorReadString("notice", 9);
		idle();
		assertTrue(natives(), natives().contains("nativeFirebaseDone(592, 0, true)"));
		assertNative("nativeFirebaseValue(593, 9, true, \"Welcome back\")");
		Strikers1945ii.JniFirebaseEditorRemoveValue("notice");
		Strikers1945ii.JniFirebaseEditorReadString("notice", 9);
		idle();
		assertTrue(natives(), natives().contains("nativeFirebaseDone(513, 0, true)"));
		assertNative("nativeFirebaseValue(593, 9, false, \"\")");
	}

	@Test
	public void saveFilesGoUpAndComeBack() throws Exception {
		String me = signIn("", "");
		File save = new File(activity.getFilesDir(), "save.dat");
		byte[] bytes = {1, 9, 4, 5, 0, 2};
		Files.write(save.toPath(), bytes);
		Strikers1945ii.JniFirebaseUploadStorageForce(save.getPath(), "save.dat", 2);
		idle();
		assertNative("nativeFirebaseDone(601, 2, true)");
		// The two plain uploads differ only in the file's modified time. At 1000 ms after the
		// epoch the upload reports false, and a minute in the future it reports true.
		assertTrue(save.setLastModified(1000L));
		Strikers1945ii.JniFirebaseUploadStorage(save.getPath(), "save.dat", 2);
		idle();
		assertNative("nativeFirebaseDone(602, 2, false)");
		assertTrue(save.setLastModified(System.currentTimeMillis() + 60000));
		Strikers1945ii.JniFirebaseUploadStorage(save.getPath(), "save.dat", 2);
		idle();
		assertNative("nativeFirebaseDone(602, 2, true)");

		assertTrue(save.delete());
		Strikers1945ii.JniFirebaseDnloadStorage("save.dat", 2);
		idle();
		assertNative("nativeFirebaseDone(603, 2, true)");
		assertArrayEquals(bytes, Files.readAllBytes(save.toPath()));
		Strikers1945ii.JniFirebaseMetadataStorage("save.dat", "stage=5");
		idle();
		assertNative("nativeFirebaseDone(604, 0, true)");
		// The metadata is a custom value keyed by AppFirebase.PAYLOAD on the storage file save.dat
		// under the signed-in user's id.
		assertEquals("stage=5", FirebaseStorage.getInstance().getReference().child(me).child("save.dat")
				.getMetadata().getResult().getCustomMetadata(AppFirebase.PAYLOAD));
		Strikers1945ii.JniFirebaseDnloadStorage("missing.dat", 2);
		idle();
		assertNative("nativeFirebaseDone(603, 2, false)");
	}

	@Test
	public void analyticsGetTheValues() {
		Strikers1945ii.JniFirebaseAnalyticsEvent("stage_clear", 3);
		Strikers1945ii.JniFirebaseAnalyticsUserProperty("ship", "P-38");
		idle();
		Strikers1945ii.logEvent("boss", 2);
		// sendEasyTracker logs screen_view from its first three strings only (screen_name,
		// category, item id). sendEasyCategory logs select_content from all four values. These
		// three are expected in the log with no idle after them.
		activity.sendEasyTracker("title", "menu", "start", "label", "tap", 2);
		activity.sendEasyCategory("shop", "s22r", "ruby", 5);
		List<String> logged = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
			logged.add(item.msg);
		}
		assertEquals(List.of(
				"Logging event: name=stage_clear, params={ value=3 }",
				"Setting user property: ship=P-38",
				"Logging event: name=boss, params={ value=2 }",
				"Logging event: name=screen_view, params={ item_category=menu item_id=start screen_name=title }",
				"Logging event: name=select_content, params={ item_category=shop item_id=s22r item_name=ruby value=5 }"),
				logged);
	}
}
