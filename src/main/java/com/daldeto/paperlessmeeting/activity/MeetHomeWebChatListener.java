/*
 * An Emitter listener for MeetHomeActivity. It passes the event args to WebChatMessageTask on the
 * top activity's UI thread, where args[0] is read as a JSONObject.
 */
package com.daldeto.paperlessmeeting.activity;

import com.normero.android.util.ActivityStack;

import io.socket.emitter.Emitter;

class MeetHomeWebChatListener implements Emitter.Listener {
    final MeetHomeActivity meetHomeActivity;

    MeetHomeWebChatListener(MeetHomeActivity meetHomeActivity) {
        this.meetHomeActivity = meetHomeActivity;
    }

    @Override
    public void call(final Object... args) {
        // If there is no top activity, the message is lost.
        if (ActivityStack.getInstance().getTopActivity() != null) {
            ActivityStack.getInstance().getTopActivity().runOnUiThread(new WebChatMessageTask(this, args));
        }
    }
}
