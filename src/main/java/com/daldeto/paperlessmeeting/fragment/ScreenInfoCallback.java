/*
 * Stores the screen info returned for ScreenProjectionFragment and derives three comma-joined
 * strings from its applyViewList: staff ids, screen roles and projection roles. The strings are
 * index-aligned, so the role switch listeners can rewrite the flags and send them with the ids.
 * Code "0" shows the server message, and a null reply shows a failure message.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.ScreenInfoResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ScreenInfoCallback implements RequestManager.LoadListener<ScreenInfoResult> {
    final ScreenProjectionFragment owner;

    ScreenInfoCallback(ScreenProjectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete(ScreenInfoResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                this.owner.screenInfo = result.object;
                this.owner.updateScreenView();

                // Build comma-separated staff ids and their role flags
                this.owner.staffIds = "";
                this.owner.screenRoles = "";
                this.owner.projectionRoles = "";
                // Each item prepends a comma; for example, staff 7 and 9 give ",7,9", which the
                // trim below turns into "7,9".
                for (int i = 0; i < this.owner.screenInfo.applyViewList.size(); i++) {
                    ScreenProjectionFragment screenProjectionFragment = this.owner;
                    screenProjectionFragment.staffIds = this.owner.staffIds + "," + this.owner.screenInfo.applyViewList.get(i).mtStaffId;
                    screenProjectionFragment = this.owner;
                    screenProjectionFragment.screenRoles = this.owner.screenRoles + "," + this.owner.screenInfo.applyViewList.get(i).screenRole;
                    screenProjectionFragment = this.owner;
                    screenProjectionFragment.projectionRoles = this.owner.projectionRoles + "," + this.owner.screenInfo.applyViewList.get(i).projectionRole;
                }
                // Guards the substring calls: with an empty applyViewList all three strings stay
                // empty, and substring(1) on an empty string would throw.
                if (this.owner.staffIds.length() > 0) {
                    this.owner.staffIds = this.owner.staffIds.substring(1, this.owner.staffIds.length());
                    this.owner.screenRoles = this.owner.screenRoles.substring(1, this.owner.screenRoles.length());
                    this.owner.projectionRoles = this.owner.projectionRoles.substring(1, this.owner.projectionRoles.length());
                }
                this.owner.screenAdapter.setItems(this.owner.screenInfo.applyViewList);
            } else if (result.code.equals("0")) {
                Toaster.showShort(this.owner.getActivity(), result.msg);
            }
        } else {
            Toaster.showShort(this.owner.getActivity(), "请求失败！");
        }
    }
}
