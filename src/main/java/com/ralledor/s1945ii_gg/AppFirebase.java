/*
 * Turns request messages from the native side into Firebase Auth, Realtime Database, Storage and
 * Analytics calls. start must run first: it creates the main-looper Handler and the Firebase
 * clients that every other method uses. sendMessage queues a Message, and handleMessage picks the
 * work by msg.what, taking strings and numbers from msg.obj (a List, or one object) and small ints
 * from arg1 and arg2. Reads, writes and transfers then finish asynchronously in listeners. The
 * connection flag is kept up to date by a listener on .info/connected that connectCheck adds and
 * stop removes.
 */
package com.ralledor.s1945ii_gg;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Firebase requests of the native side (AppEnum's codes), handled on the main thread on the
 * default app that FirebaseInitProvider initialises. Each outcome goes back to the native side
 * through nativeFirebaseSignIn, nativeFirebaseValue or nativeFirebaseDone.
 */
public class AppFirebase {
	static final String SAVE_DATE = "saveDate";
	static final String PAYLOAD = "payload";
	// How many entries the top of a ranking holds.
	static final int RANKING_TOP = 100;

	private final Activity activity;
	/**
	 * Null until start; sendMessage and destroy need start to have run first.
	 */
	private Handler handler;
	private FirebaseAuth auth;
	private FirebaseDatabase database;
	private StorageReference storage;
	private FirebaseAnalytics analytics;
	/**
	 * Non-null exactly while attached, which keeps connectCheck from adding a second listener.
	 */
	private ValueEventListener connectedListener;
	/**
	 * Stays false until the first .info/connected value arrives; stop does not reset it, so it
	 * keeps its last value.
	 */
	private boolean connected = false;

	/** After a sign-in or sign-out: whether a user is signed in, and its id. */
	public static native void nativeFirebaseSignIn(boolean success, String userId);
	/** A value read (JSON, or the plain value), with the nids the request carried. */
	public static native void nativeFirebaseValue(int request, int nids, boolean success, String value);
	/** A write or a file transfer done, with the file's type (0 for a write). */
	public static native void nativeFirebaseDone(int request, int type, boolean success);

	public AppFirebase(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The Handler sits on the main looper, so requests sent from any thread are handled one at a
	 * time, in order, on the UI thread.
	 */
	public void start() {
		handler = new Handler(Looper.getMainLooper(), msg -> {
			handleMessage(msg);
			return true;
		});
		auth = FirebaseAuth.getInstance();
		database = FirebaseDatabase.getInstance();
		storage = FirebaseStorage.getInstance().getReference();
		analytics = FirebaseAnalytics.getInstance(activity);
	}

	/** Stops watching the connection; connectCheck watches it again. */
	public void stop() {
		if (connectedListener != null) {
			database.getReference(".info/connected").removeEventListener(connectedListener);
			connectedListener = null;
		}
	}

	/**
	 * Drops requests still queued; requests already handed to Firebase can still call back into
	 * native code.
	 */
	public void destroy() {
		stop();
		handler.removeCallbacksAndMessages(null);
	}

	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public boolean isSignedIn() {
		return auth.getCurrentUser() != null;
	}

	/**
	 * Gives "" rather than null when signed out, so the native side always receives a String.
	 */
	public String getUserId() {
		FirebaseUser user = auth.getCurrentUser();
		return user == null ? "" : user.getUid();
	}

	public String getUserName() {
		FirebaseUser user = auth.getCurrentUser();
		return user == null || user.getDisplayName() == null ? "" : user.getDisplayName();
	}

	public String getUserEmail() {
		FirebaseUser user = auth.getCurrentUser();
		return user == null || user.getEmail() == null ? "" : user.getEmail();
	}

	/**
	 * push() makes a unique, time-ordered key on the client without writing anything, so the key
	 * comes back at once.
	 */
	public String dbGenerateKey(String keyPath) {
		return database.getReference(keyPath).push().getKey();
	}

	/**
	 * Repeated calls while the listener is attached do nothing.
	 */
	public void connectCheck() {
		if (connectedListener == null) {
			connectedListener = database.getReference(".info/connected").addValueEventListener(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot snapshot) {
					// Anything but Boolean.TRUE, including null, counts as not connected.
					connected = Boolean.TRUE.equals(snapshot.getValue());
				}

				@Override
				public void onCancelled(DatabaseError error) {
					connected = false;
				}
			});
		}
	}

	public boolean getConnected() {
		return connected;
	}

	/**
	 * Called directly rather than through the Handler, and it works under the "editor" node. It
	 * reports with the same request code as the HANDLER_FIREDB_REMOVE_VALUE message, so the native
	 * side cannot tell the two apart by code.
	 */
	public void doFirebaseEditorRemoveValue(String keyPath) {
		if (isSignedIn()) {
			done(AppEnum.HANDLER_FIREDB_REMOVE_VALUE, 0, editor(keyPath).removeValue());
		} else {
			nativeFirebaseDone(AppEnum.HANDLER_FIREDB_REMOVE_VALUE, 0, false);
		}
	}

	public void logEvent(String name, int value) {
		Bundle params = new Bundle();
		params.putLong(FirebaseAnalytics.Param.VALUE, value);
		analytics.logEvent(name, params);
	}

	private DatabaseReference editor(String key) {
		return database.getReference("editor").child(key);
	}

	/**
	 * Storage path is <user id>/<fileName>, so each signed-in user's files sit under their own
	 * folder.
	 */
	private StorageReference file(String fileName) {
		return storage.child(getUserId()).child(fileName);
	}

	private void handleMessage(Message msg) {
		// A single object, even null, is wrapped so every case can call args.get(0); a case that
		// reads args.get(1) or later needs a List.
		List<?> args = msg.obj instanceof List ? (List<?>) msg.obj : Collections.singletonList(msg.obj);
		int what = msg.what;
		switch (what) {
			case AppEnum.HANDLER_FIREBASE_SIGNIN_ANONYMOUS:
				// arg1 non-zero reuses a live session. Otherwise an empty or null email signs in
				// anonymously, and a non-empty one uses email and password from args 0 and 1.
				if (msg.arg1 != 0 && isSignedIn()) {
					nativeFirebaseSignIn(true, getUserId());
				} else if (TextUtils.isEmpty((String) args.get(0))) {
					auth.signInAnonymously().addOnCompleteListener(this::signedIn);
				} else {
					signInWithEmail((String) args.get(0), (String) args.get(1));
				}
				break;
			case AppEnum.HANDLER_FIREBASE_EDITOR_SIGNIN:
				signInWithEmail((String) args.get(0), (String) args.get(1));
				break;
			case AppEnum.HANDLER_FIREBASE_SIGNOUT:
				// signOut finishes at once, so the result is reported straight away with an empty
				// id.
				auth.signOut();
				nativeFirebaseSignIn(false, "");
				break;
			case AppEnum.HANDLER_FIREDB_SET_VALUE:
			case AppEnum.HANDLER_FIREDB_UPDATE_VALUE:
				// arg1 non-zero asks write to add saveDate.
				write(what, (String) args.get(0), (String) args.get(1), msg.arg1 != 0);
				break;
			case AppEnum.HANDLER_FIREDB_REMOVE_VALUE:
				done(what, 0, database.getReference((String) args.get(0)).removeValue());
				break;
			case AppEnum.HANDLER_FIREDB_RUN_COUNT:
				// ServerValue.increment adds arg1 on the server itself, so concurrent runs do not
				// lose counts; a missing node counts up from 0.
				done(what, 0, database.getReference((String) args.get(0)).setValue(ServerValue.increment(msg.arg1)));
				break;
			case AppEnum.HANDLER_FIREDB_READ_VALUE:
				// A read with auth set is for signed-in players only.
				if ((Long) args.get(1) != 0 && !isSignedIn()) {
					nativeFirebaseValue(what, msg.arg1, false, "");
				} else {
					read(what, msg.arg1, database.getReference((String) args.get(0)), snapshot -> json(snapshot.getValue()));
				}
				break;
			case AppEnum.HANDLER_FIREDB_READ_SCORE: {
				// The best runcnt scores of at least minimum, highest first.
				int runcnt = msg.arg1;
				// Example: runcnt 3, minimum 50, scores 40, 55, 60, 70, 90. startAt keeps 55 to
				// 90, limitToLast(3) keeps 60, 70, 90, and ranks gives 1 = 90, 2 = 70, 3 = 60. The
				// nids sent back is 0 here, not arg1.
				read(what, 0, database.getReference((String) args.get(0)).orderByValue().startAt(msg.arg2).limitToLast(runcnt),
						snapshot -> ranks(snapshot, 1, runcnt));
				break;
			}
			case AppEnum.HANDLER_FIREDB_READ_ENDLESS_TOP:
				read(what, msg.arg1, database.getReference((String) args.get(0)).orderByValue().limitToLast(RANKING_TOP),
						snapshot -> ranks(snapshot, 1, RANKING_TOP));
				break;
			case AppEnum.HANDLER_FIREDB_READ_ENDLESS_MY:
				readMyRank(msg.arg1, (String) args.get(0), msg.arg2);
				break;
			case AppEnum.HANDLER_FIREDB_READ_ENDLESS_PART: {
				// start and end are 1-based ranks, both included; unlike the Long in the read
				// case, these must be Integers. limitToLast(end) fetches only the top end entries.
				// Example: start 11, end 20 fetches the top 20 and returns ranks 11 to 20.
				int start = (Integer) args.get(1);
				int end = (Integer) args.get(2);
				read(what, msg.arg1, database.getReference((String) args.get(0)).orderByValue().limitToLast(end),
						snapshot -> ranks(snapshot, start, end));
				break;
			}
			case AppEnum.HANDLER_FIREDB_READ_MAIL:
				if (isSignedIn()) {
					// Each user reads only mail/<own id>.
					read(what, 0, database.getReference("mail").child(getUserId()), snapshot -> json(snapshot.getValue()));
				} else {
					nativeFirebaseValue(what, 0, false, "");
				}
				break;
			case AppEnum.HANDLER_FIREDB_READ_TIME:
				read(what, 0, database.getReference(".info/serverTimeOffset"),
						snapshot -> String.valueOf(System.currentTimeMillis() + (Long) snapshot.getValue()));
				break;
			case AppEnum.HANDLER_FIREDB_ANALYTICS_EVENT:
				logEvent((String) args.get(0), msg.arg1);
				break;
			case AppEnum.HANDLER_FIREDB_ANALYTICS_USERPROPERTY:
				analytics.setUserProperty((String) args.get(0), (String) args.get(1));
				break;
			case AppEnum.HANDLER_FIREBASE_EDITOR_SET_STRING:
				if (isSignedIn()) {
					// Here the value comes first and the path second, the reverse of the other
					// cases.
					done(what, 0, editor((String) args.get(1)).setValue(args.get(0)));
				} else {
					nativeFirebaseDone(what, 0, false);
				}
				break;
			case AppEnum.HANDLER_FIREBASE_EDITOR_READ_STRING:
				if (isSignedIn()) {
					// String.valueOf gives the plain text: a stored 5 becomes "5", and a map its
					// toString form rather than JSON.
					read(what, msg.arg1, editor((String) args.get(0)), snapshot -> String.valueOf(snapshot.getValue()));
				} else {
					nativeFirebaseValue(what, msg.arg1, false, "");
				}
				break;
			case AppEnum.HANDLER_FIREBASE_UPLOAD_SAVE_DATA_FORCE:
			case AppEnum.HANDLER_FIREBASE_UPLOAD_SAVE_DATA:
				// args are the full local path and the remote file name; arg1 is the file type
				// that is echoed back in the result.
				upload(what, new File((String) args.get(0)), (String) args.get(1), msg.arg1);
				break;
			case AppEnum.HANDLER_FIREBASE_DOWNLOAD_SAVE_DATA:
				if (isSignedIn()) {
					// The local file is the files directory plus the remote name, unlike upload,
					// which takes a full local path.
					File local = new File(Cocos2dxActivity.getContext().getFilesDir(), (String) args.get(0));
					done(what, msg.arg1, file((String) args.get(0)).getFile(local));
				} else {
					nativeFirebaseDone(what, msg.arg1, false);
				}
				break;
			case AppEnum.HANDLER_FIREBASE_METADATA_STORAGE:
				if (isSignedIn()) {
					StorageMetadata metadata = new StorageMetadata.Builder().setCustomMetadata(PAYLOAD, (String) args.get(1)).build();
					done(what, 0, file((String) args.get(0)).updateMetadata(metadata));
				} else {
					nativeFirebaseDone(what, 0, false);
				}
				break;
			default:
				// The native side gets no callback for an unknown request.
				Log.w(AppEnum.TAG, "AppFirebase: unknown request " + what);
		}
	}

	/**
	 * The id is read after the task, so a failed sign-in reports whichever user is still current,
	 * or "".
	 */
	private void signedIn(Task<AuthResult> task) {
		nativeFirebaseSignIn(task.isSuccessful(), getUserId());
	}

	/** Signs in with email and password; an email with no account yet gets one. */
	private void signInWithEmail(String email, String password) {
		auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
			// Only this exception leads to creating the account; any other failure, such as a
			// wrong password, is reported as it is.
			if (task.getException() instanceof FirebaseAuthInvalidUserException) {
				auth.createUserWithEmailAndPassword(email, password).addOnCompleteListener(this::signedIn);
			} else {
				signedIn(task);
			}
		});
	}

	/**
	 * Only success or failure is passed back; any result or error detail of the task is dropped.
	 */
	private void done(int request, int type, Task<?> task) {
		task.addOnCompleteListener(t -> nativeFirebaseDone(request, type, t.isSuccessful()));
	}

	/**
	 * 511 sets keyPath to data, 512 updates keyPath's children with data's; data is a JSON object,
	 * a whole number, or else a string. With saveDate, the time of saving is written beside the
	 * data, as "saveDate": a sibling of the node that is set, a child of the node that is updated.
	 */
	private void write(int request, String keyPath, String data, boolean saveDate) {
		DatabaseReference ref = database.getReference(keyPath);
		Object value = fromJson(data);
		Map<String, Object> children = new HashMap<>();
		if (request == AppEnum.HANDLER_FIREDB_UPDATE_VALUE) {
			if (value instanceof Map) {
				// A number or plain string is dropped for an update, so only saveDate, if asked
				// for, is written.
				children.putAll((Map<String, Object>) value);
			}
		} else {
			if (!saveDate) {
				done(request, 0, ref.setValue(value));
				return;
			}
			// Example: set "users/abc/stats" to {"hp":3} with saveDate. This updates "users/abc"
			// with {"stats":{"hp":3}, "saveDate":TIMESTAMP}, so both children are written in one
			// atomic update, and stats is replaced whole.
			children.put(ref.getKey(), value);
			ref = ref.getParent();
		}
		if (saveDate) {
			// TIMESTAMP is filled in on the server with its time in ms since the epoch.
			children.put(SAVE_DATE, ServerValue.TIMESTAMP);
		}
		done(request, 0, ref.updateChildren(children));
	}

	private interface SnapshotReader {
		String read(DataSnapshot snapshot) throws JSONException;
	}

	/** Reads once; nothing at the path is a failure. */
	private void read(int request, int nids, Query query, SnapshotReader reader) {
		// A one-time read: the listener is removed after the first value or cancellation, so
		// exactly one result goes back per request.
		query.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				try {
					// A path with nothing there, or a reader that throws JSONException, is
					// reported as a failure with "".
					if (snapshot.exists()) {
						nativeFirebaseValue(request, nids, true, reader.read(snapshot));
						return;
					}
				} catch (JSONException e) {
					Log.e(AppEnum.TAG, "AppFirebase: read " + request, e);
				}
				nativeFirebaseValue(request, nids, false, "");
			}

			@Override
			public void onCancelled(DatabaseError error) {
				nativeFirebaseValue(request, nids, false, "");
			}
		});
	}

	/** The player's own entry in the ranking at keyPath, with its rank; none below minimum. */
	private void readMyRank(int nids, String keyPath, int minimum) {
		int request = AppEnum.HANDLER_FIREDB_READ_ENDLESS_MY;
		DatabaseReference ranking = database.getReference(keyPath);
		// Two reads: first the player's own score at keyPath/<user id>, then every entry at least
		// that high, to count how many are above it.
		ranking.child(getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot mine) {
				// Whole numbers come back from the database as Long, so a missing, fractional or
				// non-numeric score fails, as does one below minimum.
				if (!(mine.getValue() instanceof Long) || (Long) mine.getValue() < minimum) {
					nativeFirebaseValue(request, nids, false, "");
					return;
				}
				long score = (Long) mine.getValue();
				// startAt includes ties, but only strictly higher scores count, so tied players
				// share a rank. Example: 90, 80, 80, 70 with mine 80 gives above 1 and rank 2.
				read(request, nids, ranking.orderByValue().startAt(score), atLeast -> {
					long above = 0;
					for (DataSnapshot child : atLeast.getChildren()) {
						if (child.getValue() instanceof Long && (Long) child.getValue() > score) {
							above++;
						}
					}
					return entry(above + 1, mine).toString();
				});
			}

			@Override
			public void onCancelled(DatabaseError error) {
				nativeFirebaseValue(request, nids, false, "");
			}
		});
	}

	/**
	 * key is the child's key (in a ranking, the player's id), and score is its raw value.
	 */
	private static JSONObject entry(long rank, DataSnapshot child) throws JSONException {
		return new JSONObject().put("rank", rank).put("key", child.getKey()).put("score", child.getValue());
	}

	/** Ranks start to end of a query's children ordered by value, highest first, as JSON. */
	private static String ranks(DataSnapshot snapshot, int start, int end) throws JSONException {
		List<DataSnapshot> children = new ArrayList<>();
		for (DataSnapshot child : snapshot.getChildren()) {
			// Inserting each child at the front reverses the query's ascending order, so index 0
			// holds the highest value.
			children.add(0, child);
		}
		JSONArray list = new JSONArray();
		// Stops at the list's end as well. Example: start 2, end 5 with three children gives ranks
		// 2 and 3 only.
		for (int rank = start; rank <= end && rank <= children.size(); rank++) {
			list.put(entry(rank, children.get(rank - 1)));
		}
		return list.toString();
	}

	/**
	 * wrap turns Maps and Lists into JSON objects and arrays and leaves strings and numbers as
	 * they are, so a plain value comes back without quotes.
	 */
	private static String json(Object value) {
		return String.valueOf(JSONObject.wrap(value));
	}

	/**
	 * Tried in order. Example: "{\"a\":1}" becomes a Map, "42" becomes Long 42, and "4.5" or
	 * "[1,2]" stay as strings.
	 */
	private static Object fromJson(String data) {
		try {
			return toMap(new JSONObject(data));
		} catch (JSONException e) {
			try {
				return Long.valueOf(data);
			} catch (NumberFormatException notNumber) {
				return data;
			}
		}
	}

	private static Map<String, Object> toMap(JSONObject json) throws JSONException {
		Map<String, Object> map = new HashMap<>();
		for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
			String key = keys.next();
			Object value = json.get(key);
			// Nested objects are turned into Maps recursively; every other value is left as the
			// JSON parser returned it.
			map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
		}
		return map;
	}

	/**
	 * 601 uploads the file as it is; 602 first compares it with what is stored, and fails when
	 * the stored save is newer than the file.
	 */
	private void upload(int request, File local, String fileName, int type) {
		if (!isSignedIn() || !local.exists()) {
			nativeFirebaseDone(request, type, false);
			return;
		}
		StorageReference ref = file(fileName);
		if (request == AppEnum.HANDLER_FIREBASE_UPLOAD_SAVE_DATA_FORCE) {
			done(request, type, ref.putFile(Uri.fromFile(local)));
			return;
		}
		ref.getMetadata().addOnCompleteListener(stored -> {
			// Both times are ms since the epoch. Example: stored 2000 and local 1500 fail and keep
			// the stored save. If the metadata cannot be read, for instance because nothing is
			// stored yet, the file is uploaded.
			if (stored.isSuccessful() && stored.getResult().getUpdatedTimeMillis() > local.lastModified()) {
				nativeFirebaseDone(request, type, false);
			} else {
				done(request, type, ref.putFile(Uri.fromFile(local)));
			}
		});
	}
}
