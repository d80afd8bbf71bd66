// Stand-in for the game community SDK (sign-in and stamps), which can't be had here. setup signs the
// given user in; the stamps that user has unlocked are kept in the app's own preferences, and each
// call answers its callback at once.
package com.kayac.nakamap.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class Nakamap {
	public interface NakamapApiCallback {
		void onResult(int status, JSONObject json);
	}

	private static SharedPreferences stamps;
	private static String user;

	public static void setup(Context context, String clientId, String userName) {
		stamps = context.getSharedPreferences("nakamap_stamps", Context.MODE_PRIVATE);
		user = userName;
	}

	public static boolean isSignedIn() {
		return stamps != null && user != null && !user.equals("");
	}

	public static void askStampUnlocked(String stampId, NakamapApiCallback callback) {
		callback.onResult(0, answer("unlocked", stamps.getBoolean(user + "/" + stampId, false) ? "1" : "0"));
	}

	public static void unlockStamp(String stampId, NakamapApiCallback callback) {
		stamps.edit().putBoolean(user + "/" + stampId, true).commit();
		callback.onResult(0, answer("stamp_id", stampId));
	}

	private static JSONObject answer(String key, String value) {
		try {
			return new JSONObject().put(key, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
