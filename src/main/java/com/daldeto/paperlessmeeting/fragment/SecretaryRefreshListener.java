package com.daldeto.paperlessmeeting.fragment;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

// Reloads the secretary list on the UI thread when the server signals a refresh.
class SecretaryRefreshListener implements Emitter.Listener {
    final SecretaryServiceFragment secretaryFragment;

    SecretaryRefreshListener(SecretaryServiceFragment fragment) {
        secretaryFragment = fragment;
    }

    @Override
    public void call(Object... args) {
        // Socket events arrive off the UI thread. With no top activity, the refresh is dropped,
        // not queued.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new SecretaryRefreshRunnable(this));
        }
    }
}
