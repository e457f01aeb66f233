/*
 * Settings store over the private SharedPreferences file "microchild". open must run before any
 * getter or setter, because prefs and editor are only assigned there. Each setter commits
 * synchronously.
 */
package com.normero.android.config.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore implements PreferenceStore {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor = null;

	private String prefsName = "microchild";
	private Context context;
	/**
	 * Singleton; the first context given is the one used.
	 */
	private static PreferenceStore instance;
	/**
	 * Held only in memory, so every new process must call open again.
	 */
	private Boolean opened = false;

	private SharedPrefsStore(Context context) {
		this.context = context;
	}

	public static PreferenceStore getInstance(Context context) {
		if (instance == null) {

			instance = new SharedPrefsStore(context);
		}
		return instance;
	}

	@Override
	public Boolean isReady() {
		return opened;
	}

	@Override
	public void setBoolean(String key, Boolean value) {
		editor.putBoolean(key, value);
		// commit writes to disk before returning; its success result is ignored.
		editor.commit();
	}

	@Override
	@SuppressLint("WorldWriteableFiles")
	public void open() {
		try {
			prefs = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
			editor = prefs.edit();
			opened = true;
		} catch (Exception e) {
			// Stays false on failure, so initStore will try open again on its next call.
			opened = false;
		}
	}

	@Override
	public boolean getBoolean(String key, Boolean defValue) {

		// Depends on open having assigned prefs.
		return prefs.getBoolean(key, defValue);
	}

	@Override
	public String getString(String key, String defValue) {
		
		return prefs.getString(key, defValue);
	}

	@Override
	public void setString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

}
