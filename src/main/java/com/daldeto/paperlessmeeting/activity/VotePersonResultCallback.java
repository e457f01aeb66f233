/*
 * On code "1" the reply sets VotePersonActivity's result label and, in every success case, the
 * title and the voter adapter's items. The label's text and background depend on voteResult. Code
 * "0" shows the server message, a null reply shows a generic failure, and any other code leaves
 * the screen unchanged.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.StaffOptionsResult;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;
import com.normero.android.request.RequestManager;

/**
 * Fills the result text, title and voter list from a staff-options reply.
 */
class VotePersonResultCallback implements RequestManager.LoadListener<StaffOptionsResult> {
    final VotePersonActivity activity;

    VotePersonResultCallback(VotePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(StaffOptionsResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                // An empty voteResult shows "未投票". "通过", "未通过" and "复议" each choose a background,
                // and "复议" shares the normal one. Any other value leaves the result text as it was.
                if (StringUtils.isEmpty(result.voteResult)) {
                    activity.resultText.setText("未投票");
                    activity.resultText
                            .setBackgroundResource(R.drawable.background_item_normal);
                } else if (result.voteResult.equals("通过")) {
                    // The label shows the server's own string. Only the background differs between
                    // the matched values.
                    activity.resultText.setText(result.voteResult);
                    activity.resultText
                            .setBackgroundResource(R.drawable.background_item_positive);
                } else if (result.voteResult.equals("未通过")) {
                    activity.resultText.setText(result.voteResult);
                    activity.resultText
                            .setBackgroundResource(R.drawable.background_item_negative);
                } else if (result.voteResult.equals("复议")) {
                    activity.resultText.setText(result.voteResult);
                    activity.resultText
                            .setBackgroundResource(R.drawable.background_item_normal);
                }

                // This runs after the voteResult branches, so the title and voters are refreshed
                // even when voteResult matched none of them.
                activity.titleText.setText(result.title);

                activity.voterAdapter.setItems(result.staffOptions);
            } else if (result.code.equals("0")) {
                // Codes other than "1" and "0" fall through with no message.
                Toaster.showShort(activity.me, result.msg);
            }
        } else {
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
