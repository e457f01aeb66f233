/*
 * Socket listener for connection. Each event posts a HomeConnectedTask to the top activity's UI
 * thread and passes this callback so the task can reach the application. Events are dropped while
 * the stack is empty.
 */
package com.daldeto.paperlessmeeting;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

/**
 * 在顶层界面的UI线程中处理事件
 */
class ConnectCallback implements Emitter.Listener {
    final SocketApplication application;
    
    ConnectCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new HomeConnectedTask(this));
        }
    }
}
