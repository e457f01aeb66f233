/*
 * Socket listener for disconnection. Each event queues a DisconnectRunnable on the top activity's
 * UI thread, and nothing happens if the stack is empty. The top activity is looked up twice: once
 * for the check and once to post.
 */
package com.daldeto.paperlessmeeting;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 断开连接
 */
class DisconnectCallback implements Emitter.Listener {
    final SocketApplication application;
    
    DisconnectCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new DisconnectRunnable(this));
        }
    }
}
