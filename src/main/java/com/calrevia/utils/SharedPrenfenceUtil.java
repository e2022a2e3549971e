/*
 * Wraps one private preferences file named by ApplicationGlobal. Reads go straight to the stored
 * values. Puts and removes gather in the single editor made in the constructor and reach the file
 * only when commit runs.
 */
package com.calrevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences; puts are kept until commit.
 */
public class SharedPrenfenceUtil {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SharedPrenfenceUtil(Context context) {
		preferences = context.getSharedPreferences(
				ApplicationGlobal.SHARED_PRENFENCE_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putStringValue(String key, String value) {
		editor.putString(key, value);
	}

	public int getIntValue(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putIntValue(String key, int value) {
		editor.putInt(key, value);
	}

	public void removeValue(String key) {
		editor.remove(key);
	}

	public void commit() {
		// Writes synchronously on the calling thread, so a get made before this call still returns
		// the old value.
		editor.commit();
	}
}
