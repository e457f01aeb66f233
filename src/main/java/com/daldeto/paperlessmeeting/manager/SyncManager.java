/*
 * One eagerly made instance holds a flag that starts true; setSyncEnabled changes it for every
 * caller of getInstance.
 */
package com.daldeto.paperlessmeeting.manager;

/**
 * Whether background sync runs; the account login screen switches it off.
 */
public class SyncManager {
	private static final SyncManager instance = new SyncManager();
	private boolean syncEnabled = true;

	public static SyncManager getInstance() {
		return instance;
	}

	public void setSyncEnabled(boolean syncEnabled) {
		this.syncEnabled = syncEnabled;
	}
}
