/*
 * Socket listener for plain messages. Each event's args are passed unchanged to a MessageRunnable,
 * which runs on the top activity's UI thread. With no activity on the stack, the message is
 * dropped.
 */
package com.daldeto.paperlessmeeting;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 接收到消息
 */
class MessageCallback implements Emitter.Listener {
    final SocketApplication application;

    MessageCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new MessageRunnable(this, args));
        }
    }
}
