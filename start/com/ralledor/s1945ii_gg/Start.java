package com.ralledor.s1945ii_gg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.SignInResults;
import com.ralledor.utils.NativeUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: Strikers1945ii under Robolectric, its Android host, launched as Android launches it.
 * Standard input then stands in for the engine: one call a line, a method of Strikers1945ii (or
 * NativeUtils.name) and its arguments as words (JniToastMessage "hello pilot"; "" is the empty
 * string); each call runs, the main looper runs until idle, and what the call returned and what
 * appeared on the screen are printed. "answer EMAIL" (or "answer" alone, to cancel) answers the
 * open sign-in screen, "tap WORD" clicks the button showing WORD in the showing dialog. The end of
 * input ends the activity and the run.
 */
public class Start {
	/**
	 * Robolectric registers FirebaseInitProvider under this authority.
	 */
	public static final String FIREBASE_INIT_AUTHORITY = "com.ralledor.s1945ii_gg.firebaseinitprovider";

	public static void main(String[] args) {
		// JUnitCore runs Run under the Robolectric runner, which builds the Android environment.
		// The exit code is 0 only if it passed.
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** As Android at process start: the Firebase provider first, then the activity through resume. */
	public static ActivityController<Strikers1945ii> launch() {
		// The provider comes first, so Firebase is set up before the activity's onCreate uses it.
		Robolectric.setupContentProvider(FirebaseInitProvider.class, FIREBASE_INIT_AUTHORITY);
		// setup() takes the activity through create, start and resume.
		ActivityController<Strikers1945ii> controller = Robolectric.buildActivity(Strikers1945ii.class).setup();
		// Work posted to the main looper, such as billing results, runs only when it is idled.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intents that activity started since the last call, oldest first. */
	static List<Intent> started(Activity activity) {
		List<Intent> intents = new ArrayList<>();
		// getNextStartedActivity gives the newest intent and removes it, so inserting at the front
		// gives oldest first.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) intents.add(0, intent);
		return intents;
	}

	/** Answers the sign-in screen as the screen does: with the account of email, or cancelled if it is null. */
	static void answerSignIn(Activity activity, Intent screen, String email) {
		// A cancel carries no result intent.
		Intent result = email == null ? null : new Intent().putExtra(SignInResults.EXTRA_ACCOUNT, email);
		shadowOf(activity).receiveResult(screen, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
		idle();
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		private Strikers1945ii activity;
		private Intent signIn;
		private Toast toast;
		private Dialog dialog;

		@Test
		public void run() throws Exception {
			ActivityController<Strikers1945ii> controller = launch();
			activity = controller.get();
			showScreen();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null; ) {
				List<String> words = new ArrayList<>();
				Matcher word = WORD.matcher(line);
				while (word.find()) words.add(word.group(1) != null ? word.group(1) : word.group(2));
				// Blank lines are skipped.
				if (words.isEmpty()) continue;
				// "tap" needs exactly one word; otherwise the line is tried as a call. "answer"
				// ignores any words after the email.
				String said = words.get(0).equals("answer") ? answer(words.size() > 1 ? words.get(1) : null)
						: words.get(0).equals("tap") && words.size() == 2 ? tap(words.get(1))
						: call(activity, words.toArray(new String[0]));
				if (said != null) System.out.println(said);
				showScreen();
			}
			// The end of input ends the activity's lifecycle.
			controller.pause().stop().destroy();
		}

		private String answer(String email) {
			if (signIn == null) return "no sign-in screen is open";
			answerSignIn(activity, signIn, email);
			// A screen can be answered only once.
			signIn = null;
			return null;
		}

		private String tap(String text) {
			Dialog showing = ShadowDialog.getLatestDialog();
			// Only the newest dialog is searched, and only while it is showing.
			View button = showing == null || !showing.isShowing() ? null : find(showing.getWindow().getDecorView(), text);
			if (button == null) return "no button " + text + " in a showing dialog";
			button.performClick();
			idle();
			return null;
		}

		/** Prints the activities started, a new toast's text and a newly shown dialog's title. */
		private void showScreen() {
			for (Intent intent : started(activity)) {
				if (GoogleSignInClient.ACTION_SIGN_IN.equals(intent.getAction())) signIn = intent;
				System.out.println("screen: " + describe(intent));
			}
			// Compared by identity, so each toast is printed once.
			if (ShadowToast.getLatestToast() != toast) {
				toast = ShadowToast.getLatestToast();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Dialog latest = ShadowDialog.getLatestDialog();
			if (latest != null && latest != dialog && latest.isShowing()) {
				dialog = latest;
				CharSequence title = shadowOf(dialog).getTitle();
				// Without a title, the first text view that shows text serves as the title.
				View first = TextUtils.isEmpty(title) ? find(dialog.getWindow().getDecorView(), null) : null;
				if (first != null) title = ((TextView) first).getText();
				System.out.println(TextUtils.isEmpty(title) ? "dialog with no title" : "dialog: " + title);
			}
		}
	}

	/** An intent's action, then its data and extras, an intent among them described the same way. */
	private static String describe(Intent intent) {
		// A null action prints as "null".
		StringBuilder shown = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) shown.append(' ').append(intent.getData());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				// A nested intent is described in parentheses, recursively.
				shown.append(' ').append(key).append('=').append(value instanceof Intent ? "(" + describe((Intent) value) + ")" : value);
			}
		}
		return shown.toString();
	}

	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	/** The first text view under view that shows text (any text when text is null). */
	private static View find(View view, String text) {
		// Empty text views are skipped even when any text is accepted.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& (text == null || text.contentEquals(((TextView) view).getText()))) return view;
		if (!(view instanceof ViewGroup)) return null;
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Calls the method named by words[0] (of NativeUtils if it starts NativeUtils.) with the other words as its arguments. */
	static String call(Strikers1945ii activity, String[] words) {
		boolean engine = words[0].startsWith("NativeUtils.");
		String name = engine ? words[0].substring("NativeUtils.".length()) : words[0];
		for (Method method : (engine ? NativeUtils.class : Strikers1945ii.class).getMethods()) {
			// Overloads are told apart only by argument count; the first public method, inherited
			// or not, with that name and count is used.
			if (!method.getName().equals(name) || method.getParameterCount() != words.length - 1) continue;
			try {
				Class<?>[] types = method.getParameterTypes();
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					args[i] = convert(types[i], words[i + 1]);
				}
				// Static methods are invoked with no receiver.
				Object returned = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : activity, args);
				idle();
				// A void method gives null, so nothing is printed.
				return method.getReturnType() == void.class ? null : words[0] + " returned " + returned;
			} catch (InvocationTargetException e) {
				// An exception thrown by the method itself is reported as its cause.
				return words[0] + " failed: " + e.getCause();
			} catch (ReflectiveOperationException | IllegalArgumentException e) {
				// A bad number is caught here too, since NumberFormatException is an
				// IllegalArgumentException; so is a parameter type convert() passes a String to.
				return words[0] + ": " + e;
			}
		}
		return "no call " + words[0] + " with " + (words.length - 1) + " arguments";
	}

	private static Object convert(Class<?> type, String word) {
		if (type == int.class) return Integer.parseInt(word);
		if (type == long.class) return Long.parseLong(word);
		// Anything but "true", in any case, is false.
		if (type == boolean.class) return Boolean.parseBoolean(word);
		if (type == double.class) return Double.parseDouble(word);
		if (type == byte[].class) return word.getBytes(StandardCharsets.UTF_8);
		// Other types get the string as it is.
		return word;
	}
}
