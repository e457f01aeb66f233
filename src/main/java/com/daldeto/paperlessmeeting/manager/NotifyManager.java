/*
 * One eagerly made instance holds a flag that starts true; setEnabled changes it for every caller
 * of getInstance.
 */
package com.daldeto.paperlessmeeting.manager;

/**
 * Whether notifications are shown; the room-terminal login screen switches them off.
 */
public class NotifyManager {
	private static final NotifyManager instance = new NotifyManager();
	private boolean enabled = true;

	public static NotifyManager getInstance() {
		return instance;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
