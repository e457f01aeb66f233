/*
 * Runs on the UI thread with a socket event's arguments and reloads the vote detail when the
 * event's data field equals the activity's voteId.
 */
package com.daldeto.paperlessmeeting.activity;

import org.json.JSONObject;

class VotedDetailSocketRunnable implements Runnable {
    final Object[] args;
    final VotedDetailSocketListener owner;

    VotedDetailSocketRunnable(VotedDetailSocketListener votedDetailSocketListener, Object[] objArr) {
        owner = votedDetailSocketListener;
        args = objArr;
    }

    @Override
    public void run() {
        JSONObject jSONObject = (JSONObject) args[0];
        String str = "";
        // If the payload has no string data field, the exception is printed and str keeps its
        // initial value.
        try {
            str = jSONObject.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (str.equals(owner.activity.voteId)) {
            owner.activity.getData();
        }
    }
}
