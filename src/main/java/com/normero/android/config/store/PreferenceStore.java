/*
 * Key-value settings store with string and boolean access; initStore checks isReady and calls open
 * before handing one out.
 */
package com.normero.android.config.store;

public interface PreferenceStore {

	Boolean isReady();

	void setBoolean(String key, Boolean value);

	void open();

	boolean getBoolean(String key, Boolean defValue);

	String getString(String key, String defValue);

	void setString(String key, String value);
	
	
}
