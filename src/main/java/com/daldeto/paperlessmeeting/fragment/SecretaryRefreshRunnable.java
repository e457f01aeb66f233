package com.daldeto.paperlessmeeting.fragment;

/**
 * Runs getData on the UI thread for the listener's fragment.
 */
class SecretaryRefreshRunnable implements Runnable {
    final SecretaryRefreshListener secretaryFragment;

    SecretaryRefreshRunnable(SecretaryRefreshListener fragment) {
        secretaryFragment = fragment;
    }

    @Override
    public void run() {
        secretaryFragment.secretaryFragment.getData();
    }
}
