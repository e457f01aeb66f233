/*
 * Handles the meeting-status reply for one tapped row and sends the user to the next screen. On
 * success (code "1") it stores the release flag and state, then picks a branch. If the meeting is
 * in progress, released, or the stored user type is "4" or "5", unsigned users go to sign-in and
 * signed users go to the meeting home. Otherwise a WAITING meeting goes to the file list when
 * authorized, or to the countdown dialog when not. Code "0" shows the server's message, and a null
 * reply shows a generic failure toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.os.Bundle;

import com.daldeto.paperlessmeeting.activity.FilesActivity;
import com.daldeto.paperlessmeeting.activity.LoginSignActivity;
import com.daldeto.paperlessmeeting.activity.MeetHomeActivity;
import com.daldeto.paperlessmeeting.model.MeetingEntity;
import com.daldeto.paperlessmeeting.model.MtStatusModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class MeetingStatusCallback implements RequestManager.LoadListener<MtStatusModel> {

    final MeetingListAdapter owner;

    final int position;

    MeetingStatusCallback(MeetingListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onLoadComplete(MtStatusModel data) {
        Intent intent;
        // A null result means the request failed, handled by the final else. Codes other than "1"
        // and "0" do nothing.
        if (data != null) {
            if (data.code.equals("1")) {
                // Saved before navigating so the screens opened below can read "release" and
                // "status" from the shared store.
                owner.prefs.setBoolean("release", Boolean.valueOf(data.release));
                owner.prefs.setString("status", data.state);
                if (("DOING".equals(data.state) || data.release
                        || owner.prefs.getString("userType", "").equals("4") || owner.prefs
                        .getString("userType", "").equals("5"))
                        && !owner.items.get(position).sign) {
                    // Entry is allowed but this row's meeting is not yet signed, so the sign-in
                    // screen opens first. The bundle is empty.
                    Bundle bundle = new Bundle();
                    intent = new Intent(owner.activity, LoginSignActivity.class);
                    intent.putExtras(bundle);
                    owner.activity.startActivity(intent);
                } else if (("DOING".equals(data.state) || data.release
                        || owner.prefs.getString("userType", "").equals("4") || owner.prefs
                        .getString("userType", "").equals("5"))
                        && owner.items.get(position).sign) {
                    // Same entry test as above, with the row already signed, so the meeting home
                    // opens with "hasSpace" set to false.
                    intent = new Intent(owner.activity, MeetHomeActivity.class);
                    intent.putExtra("hasSpace", false);
                    owner.activity.startActivity(intent);
                } else if ("WAITING".equals(data.state)
                        && data.hasAuthorize && !data.release) {
                    // Reached only when the entry test failed, which means release is false. An
                    // authorized user of a waiting meeting gets the file list with the "No" extra
                    // set to true.
                    Bundle bundle = new Bundle();
                    intent = new Intent(owner.activity, FilesActivity.class);
                    intent.putExtra("No", true);
                    intent.putExtras(bundle);
                    owner.activity.startActivity(intent);
                } else if ("WAITING".equals(data.state)
                        && !(data.hasAuthorize && !data.release)) {
                    // Since release is already false here, this branch amounts to a waiting
                    // meeting without authorization. It shows the server's startTime as the
                    // countdown text. Other states that fail the entry test, such as END, do
                    // nothing.
                    owner.showCountdownDialog(data.startTime,
                            owner.items.get(position).meetingName);
                }
            } else if (data.code.equals("0")) {
                Toaster.showShort(owner.activity, data.msg);
            }
        } else {
            Toaster.showShort(owner.activity, "请求失败！");
        }
    }

}
