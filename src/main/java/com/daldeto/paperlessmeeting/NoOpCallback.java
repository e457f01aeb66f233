/*
 * Socket listener that ignores every event and its arguments, so registering it for an event gives
 * that event no effect.
 */
package com.daldeto.paperlessmeeting;

import io.socket.emitter.Emitter;

/**
 * 空回调
 */
class NoOpCallback implements Emitter.Listener {
    final SocketApplication application;
    
    NoOpCallback(SocketApplication application) {
        this.application = application;
    }

    @Override
    public void call(Object... args) {}
}
