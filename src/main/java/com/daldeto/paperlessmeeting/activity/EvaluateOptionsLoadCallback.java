/*
 * Loads evaluation questions with their options into EvaluateActivity. On code "1" it records
 * hasSubmited, hides the submit button and makes the response list the activity's evaluateModels
 * before handing it to listAdapter. Code "0" and a null response only show a toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.EvaluateResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class EvaluateOptionsLoadCallback implements RequestManager.LoadListener<EvaluateResult> {
    final EvaluateActivity evaluateActivity;

    EvaluateOptionsLoadCallback(EvaluateActivity evaluateActivity) {
        this.evaluateActivity = evaluateActivity;
    }

    @Override
    public void onLoadComplete(EvaluateResult evaluateResult) {
        if (evaluateResult != null) {
            if (evaluateResult.code.equals("1")) {
                this.evaluateActivity.showResults = evaluateResult.hasSubmited;
                // Unlike EvaluateLoadCallback, this hides the button whatever showResults holds,
                // and it does not touch scrollView or footerText.
                this.evaluateActivity.submitButton.setVisibility(View.GONE);
                this.evaluateActivity.evaluateModels = evaluateResult.evaluates;
                for(int i = 0; i < this.evaluateActivity.evaluateModels.size(); i++) {
                    this.evaluateActivity.evaluateModels.get(i).options = evaluateResult.evaluates.get(i).options;
                }
                this.evaluateActivity.listAdapter.setItems(this.evaluateActivity.evaluateModels);
            } else if (evaluateResult.code.equals("0")) {
                Toaster.showShort(this.evaluateActivity.me, evaluateResult.msg);
            }
        } else {
            Toaster.showShort(this.evaluateActivity.me, "请求失败！");
        }
    }
}
