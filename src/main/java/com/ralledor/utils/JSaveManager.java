package com.ralledor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the game's player data (key to string) and the pending purchase item on the device, in
 * the SharedPreferences of the context given to Initialize, so that they outlast the activity.
 */
public class JSaveManager {
	private static final String PLAYER_DATA = "player_data";
	private static final String PURCHASE = "purchase";
	private static final String PENDING_ITEM = "pending_item";

	/**
	 * Initialize must run before any get or set, or the preferences are null.
	 */
	private static JSaveManager instance;
	private SharedPreferences playerData;
	private SharedPreferences purchase;

	public static JSaveManager getInstance() {
		if (instance == null) {
			instance = new JSaveManager();
		}
		return instance;
	}

	public void Initialize(Context context) {
		playerData = context.getSharedPreferences(PLAYER_DATA, Context.MODE_PRIVATE);
		purchase = context.getSharedPreferences(PURCHASE, Context.MODE_PRIVATE);
	}

	/** A key never set reads as "". */
	public String getSavedPlayerData(String key) {
		return playerData.getString(key, "");
	}

	public void setSavePlayerData(String key, String value) {
		// apply writes to disk later, but an immediate read already sees the value.
		playerData.edit().putString(key, value).apply();
	}

	/** All the player data as the UTF-8 bytes of a JSON object: a whole save. */
	public byte[] getAllSaveData() {
		JSONObject save = new JSONObject();
		try {
			for (Map.Entry<String, ?> entry : playerData.getAll().entrySet()) {
				// This includes every key in player_data, whatever its type.
				save.put(entry.getKey(), entry.getValue());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return save.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Replaces all the player data with a whole save made by getAllSaveData. */
	public void BuildPlayerData(byte[] data) {
		try {
			JSONObject save = new JSONObject(new String(data, StandardCharsets.UTF_8));
			// Clear and the puts share one editor applied at the end. A parse failure throws
			// before apply, so the old data stays.
			SharedPreferences.Editor editor = playerData.edit().clear();
			for (Iterator<String> keys = save.keys(); keys.hasNext(); ) {
				String key = keys.next();
				// getString turns numbers and booleans into text, so every value is restored as a
				// string.
				editor.putString(key, save.getString(key));
			}
			editor.apply();
		} catch (JSONException e) {
			Log.e("JSaveManager", "BuildPlayerData: not a save, the player data stays as it was", e);
		}
	}

	/** "" when no purchase is pending. */
	public String getSavedPurchasedPendingItem() {
		return purchase.getString(PENDING_ITEM, "");
	}

	public void setPurchasedPendingItem(String item) {
		// Only one pending item is kept; setting it again replaces the last.
		purchase.edit().putString(PENDING_ITEM, item).apply();
	}

	public void clearPendingItem() {
		purchase.edit().remove(PENDING_ITEM).apply();
	}
}
