/*
 * Callback that CustomizedApplication hands to QbSdk.initX5Environment; core completion is ignored
 * and the view-init result flag is only logged under the tag app.
 */
package com.daldeto.paperlessmeeting;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {
    final CustomizedApplication app;

    X5InitCallback(CustomizedApplication app) {
        this.app = app;
    }

    @Override
    public void onCoreInitFinished() {
    }

    @Override
    public void onViewInitFinished(boolean b) {
        Log.d("app", " onViewInitFinished is " + b);
    }
}
