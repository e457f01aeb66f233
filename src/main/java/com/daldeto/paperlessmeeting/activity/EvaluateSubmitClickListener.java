/*
 * Forwards clicks to EvaluateActivity.submitEvaluation, ignoring the clicked view and doing no
 * checks of its own.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

class EvaluateSubmitClickListener implements View.OnClickListener {
    final EvaluateActivity evaluateActivity;

    EvaluateSubmitClickListener(EvaluateActivity evaluate) {
        evaluateActivity = evaluate;
    }

    @Override
    public void onClick(View v) {
        evaluateActivity.submitEvaluation();
    }
}
