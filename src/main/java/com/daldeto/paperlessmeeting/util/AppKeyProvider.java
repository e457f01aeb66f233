/*
 * getInstance lazily makes one instance that holds the application context. init hashes the device
 * mark with SHA-256 into a static key, which getKey and getSalt both return. Because the key is
 * static, init must run on some instance before either getter is read.
 */
package com.daldeto.paperlessmeeting.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device key for the pad licence registration (registerPad) and the one-way hash that the
 * licence server's permission is checked against. The salt is this device's key, so a
 * permission only holds for the device that registered.
 */
public class AppKeyProvider {
	private static AppKeyProvider instance;
	private static String key = "";
	private final Context context;

	private AppKeyProvider(Context context) {
		// Only the application context is kept, so the singleton holds on to no activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized AppKeyProvider getInstance(Context context) {
		if (instance == null) {
			instance = new AppKeyProvider(context);
		}
		return instance;
	}

	/**
	 * Derives the key from the device identifier; getKey and getSalt are empty until this runs.
	 */
	public void init() {
		key = hash(DeviceUtil.getMark(context));
	}

	public static String getKey() {
		return key;
	}

	public static String getSalt() {
		return key;
	}

	/**
	 * SHA-256 of the UTF-8 text, as lower-case hex.
	 */
	public static String hash(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking gives the unsigned value, so byte -1 prints as "ff", and %02x pads small
				// values, so 10 prints as "0a"; the result is 64 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
