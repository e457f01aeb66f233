/*
 * getMark prefers the system id, so the stored fallback is used only while the system gives none.
 */
package com.daldeto.paperlessmeeting.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Device identifier sent as "mark" with a seat login.
 */
public class DeviceUtil {

	/**
	 * The system's ANDROID_ID; where the system gives none, an id made once and kept in this
	 * app's preferences.
	 */
	public static String getMark(Context context) {
		String mark = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (mark == null || mark.length() == 0) {
			SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
			mark = prefs.getString("mark", "");
			if (mark.length() == 0) {
				// A random UUID without dashes has 32 hex characters. apply saves it in the
				// background, and later calls read it back from the "device" preferences.
				mark = UUID.randomUUID().toString().replace("-", "");
				prefs.edit().putString("mark", mark).apply();
			}
		}
		return mark;
	}
}
