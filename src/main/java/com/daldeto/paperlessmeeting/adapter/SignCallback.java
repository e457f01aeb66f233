/*
 * Handles the reply to a sign-in request for the staff entry at (groupPosition, childPosition) of
 * SignListAdapter. On code "1" it marks every entry with the same userId as signed, across all
 * groups, and gathers the names of the other agendas where that user appears. If there are any, it
 * shows them through showPendingAgendaDialog, then refreshes the list. Any other code shows the
 * server message, and a null reply shows a request-failed toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.LoginModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class SignCallback implements RequestManager.LoadListener<LoginModel> {

    final SignListAdapter adapter;
    final int groupPosition;
    final int childPosition;

    SignCallback(SignListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onLoadComplete(LoginModel data) {
        if (data != null) {
            if (data.code.equals("1")) { // 签到成功
                String otherAgendaNames = "";
                // Visits every staff entry of every group once, comparing userIds with the clicked
                // entry. For example, if the user is in groups 0 and 2 and was clicked in group 0,
                // both entries are set to signed and the names become "\n" followed by group 2's
                // agendaName.
                for (int i = 0; i < this.adapter.signs.size(); i ++) {
                    for (int j = 0; j < this.adapter.signs.get(i).staffViewList.size(); j ++) {
                        if (this.adapter.signs.get(groupPosition).staffViewList.get(childPosition).userId.equals(this.adapter.signs.get(i).staffViewList.get(j).userId)) {
                            this.adapter.signs.get(i).staffViewList.get(j).sign = true;
                            // The clicked group is still marked signed in the loop but is left out
                            // of the names, so only the other agendas are listed.
                            if (groupPosition != i)
                                otherAgendaNames = otherAgendaNames + "\n" + this.adapter.signs.get(i).agendaName;
                        }
                    }
                }
                if (!StringUtils.isEmpty(otherAgendaNames)) {
                    this.adapter.showPendingAgendaDialog(otherAgendaNames);
                }
                // Called whether or not the dialog was shown, so the new sign flags are always
                // redrawn.
                this.adapter.notifyDataSetChanged();
            } else { // 签到失败
                Toaster.showShort(this.adapter.activity, data.msg);
            }
        } else {
            Toaster.showShort(this.adapter.activity, "请求失败！");
        }
    }
}
