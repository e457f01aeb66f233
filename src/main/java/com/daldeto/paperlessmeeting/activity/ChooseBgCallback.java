/*
 * Handles the background lookup reply for ChooseActivity: a success code with an address starts
 * downloadBackground; every other outcome ends in register(1).
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.BgModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;

class ChooseBgCallback implements RequestManager.LoadListener<BgModel> {
    final ChooseActivity activity;

    ChooseBgCallback(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(BgModel object) {
        if (object != null) {
            if (object.code.equals("1")) {
                if (!StringUtils.isEmpty(object.object)) {
                    activity.downloadBackground(object.object);
                    return;
                } else {
                    // A success without an address clears any background path saved earlier.
                    activity.settings.setString("bgUrl", "");
                }
            }

        }
        // Reached on a null reply, a code other than "1" or an empty address. The download branch
        // returns early because its own callback calls register(1).
        activity.register(1);
    }
}
