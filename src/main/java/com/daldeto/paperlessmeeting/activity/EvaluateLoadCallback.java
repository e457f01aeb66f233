/*
 * Applies an evaluation questionnaire response to EvaluateActivity. It shows scrollView only when
 * there are questions and records hasSubmited in showResults. Based on that flag it sets the
 * footer count and the submit button, then hands the questions to listAdapter. Code "0" and a null
 * response both toast and hide scrollView.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.EvaluateResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class EvaluateLoadCallback implements RequestManager.LoadListener<EvaluateResult> {
    final EvaluateActivity evaluateActivity;

    EvaluateLoadCallback(EvaluateActivity evaluateActivity) {
        this.evaluateActivity = evaluateActivity;
    }

    @Override
    public void onLoadComplete(EvaluateResult evaluateResult) {
        if (evaluateResult != null) {
            if (evaluateResult.code.equals("1")) {
                if (evaluateResult.evaluates.size() > 0) {
                    evaluateActivity.scrollView.setVisibility(View.VISIBLE);
                } else {
                    evaluateActivity.scrollView.setVisibility(View.GONE);
                }
                this.evaluateActivity.showResults = evaluateResult.hasSubmited;
                // showResults 1 means the questionnaire was already submitted: for five questions
                // the footer reads "共5题,已完成" and the button is hidden. Any other value shows the
                // button and a footer with a completed count starting at 0, for example
                // "共5题,已完成0题".
                if (this.evaluateActivity.showResults == 1) {
                    this.evaluateActivity.footerText.setText("共" + evaluateResult.evaluates.size() + "题,已完成");
                    this.evaluateActivity.submitButton.setVisibility(View.GONE);
                } else {
                    this.evaluateActivity.footerText.setText("共" + evaluateResult.evaluates.size() + "题,已完成" + 0 + "题");
                    this.evaluateActivity.submitButton.setVisibility(View.VISIBLE);
                }
                // evaluateModels becomes the response's own list, and the adapter is given that
                // same list.
                this.evaluateActivity.evaluateModels = evaluateResult.evaluates;
                this.evaluateActivity.listAdapter.setItems(this.evaluateActivity.evaluateModels);
            } else if (evaluateResult.code.equals("0")) {
                Toaster.showShort(this.evaluateActivity.me, evaluateResult.msg);
                // Codes other than "1" and "0" leave scrollView's visibility unchanged.
                this.evaluateActivity.scrollView.setVisibility(View.GONE);
            }
        } else {
            Toaster.showShort(this.evaluateActivity.me, "请求失败！");
            this.evaluateActivity.scrollView.setVisibility(View.GONE);
        }
    }
}
