/*
 * Runs on the UI thread, posted by SecretaryRefreshListener, and refetches the secretary service
 * list through the fragment's getData.
 */
package com.daldeto.paperlessmeeting.fragment;

class SecretaryRefreshRunnable implements Runnable {
    final SecretaryRefreshListener refreshListener;

    SecretaryRefreshRunnable(SecretaryRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.secretaryFragment.getData();
    }
}
