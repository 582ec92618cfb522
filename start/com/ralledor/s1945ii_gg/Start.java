package com.ralledor.s1945ii_gg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

/**
 * The start: Strikers1945ii under Robolectric, its Android host, launched as Android launches it.
 * Standard input then stands in for the engine: one call a line, a method of Strikers1945ii and
 * its arguments as words (JniToastMessage hello; "" is the empty string); each call runs, the
 * main looper runs until idle, and what the call returned is printed. The end of input ends the
 * activity and the run.
 */
public class Start {
	public static final String FIREBASE_INIT_AUTHORITY = "com.ralledor.s1945ii_gg.firebaseinitprovider";

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** As Android at process start: the Firebase provider first, then the activity through resume. */
	public static ActivityController<Strikers1945ii> launch() {
		Robolectric.setupContentProvider(FirebaseInitProvider.class, FIREBASE_INIT_AUTHORITY);
		ActivityController<Strikers1945ii> controller = Robolectric.buildActivity(Strikers1945ii.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			ActivityController<Strikers1945ii> controller = launch();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.isBlank()) {
					String said = call(controller.get(), line.trim().split("\\s+"));
					if (said != null) System.out.println(said);
				}
			}
			controller.pause().stop().destroy();
		}
	}

	/** Calls the method named by words[0] with the other words as its arguments. */
	static String call(Strikers1945ii activity, String[] words) {
		for (Method method : Strikers1945ii.class.getMethods()) {
			if (!method.getName().equals(words[0]) || method.getParameterCount() != words.length - 1) continue;
			try {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					args[i] = convert(types[i], words[i + 1]);
				}
				Object returned = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
				shadowOf(Looper.getMainLooper()).idle();
				return method.getReturnType() == void.class ? null : words[0] + " returned " + returned;
			} catch (InvocationTargetException e) {
				return words[0] + " failed: " + e.getCause();
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				return words[0] + ": " + e;
			}
		}
		return "no call " + words[0] + " with " + (words.length - 1) + " arguments";
	}

	private static Object convert(Class<?> type, String word) {
		if (type == int.class) return Integer.parseInt(word);
		if (type == long.class) return Long.parseLong(word);
		if (type == boolean.class) return Boolean.parseBoolean(word);
		if (type == double.class) return Double.parseDouble(word);
		if (type == byte[].class) return word.getBytes(StandardCharsets.UTF_8);
		return word.equals("\"\"") ? "" : word;
	}
}
