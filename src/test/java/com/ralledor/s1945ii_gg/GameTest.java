package com.ralledor.s1945ii_gg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/** Each test starts the activity as the start does, and reads what the native stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Static because the System.out tee below is installed once per JVM; each test resets it
	 * instead.
	 */
	private static final ByteArrayOutputStream nativeLines = new ByteArrayOutputStream();

	static {
		PrintStream out = System.out;
		// Everything still reaches the real output and is also kept for the checks; autoflush is
		// on.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				nativeLines.write(b);
			}
		}, true));
	}

	protected ActivityController<Strikers1945ii> controller;
	protected Strikers1945ii activity;

	@Before
	public void launch() {
		// Reset before launching, so the native calls made during start-up are visible to each
		// test.
		nativeLines.reset();
		controller = Start.launch();
		activity = controller.get();
	}

	protected static void idle() {
		Start.idle();
	}

	protected static String natives() {
		return nativeLines.toString();
	}

	/** Asserts the native side got this call, and forgets the calls so far. */
	protected static void assertNative(String call) {
		String lines = natives();
		nativeLines.reset();
		// The call must end a printed line. An empty call only checks that some line was printed.
		assertTrue("expected " + call + " in:\n" + lines, lines.contains(call + System.lineSeparator()));
	}

	/** The intents that the activity started since the last call, oldest first. */
	protected List<Intent> started() {
		return Start.started(activity);
	}

	protected Intent lastStarted() {
		// Takes the newest started intent and removes it.
		return shadowOf(activity).getNextStartedActivity();
	}
}
