/*
 * Loads the staff list for FilesActivity's recipient grid. On code "1" it stores the list, hands
 * it to the grid adapter and resets the selection counter. Code "0" shows the server message, and
 * a null reply shows a generic failure.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.StaffResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class StaffDataCallback implements RequestManager.LoadListener<StaffResult> {
    final FilesActivity activity;

    StaffDataCallback(FilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(StaffResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                activity.staffList = result.staffList;
                activity.gridAdapter.setItems(activity.staffList);

                // The counter restarts at zero picked. For example, 12 staff gives 转发给以下与会人员：0/12.
                FilesActivity.countText
                        .setText("转发给以下与会人员：" + "0" + "/"
                                + activity.staffList.size());
            } else if (result.code.equals("0")) {
                Toaster.showShort(activity.me, result.msg);
            }
        } else {
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
