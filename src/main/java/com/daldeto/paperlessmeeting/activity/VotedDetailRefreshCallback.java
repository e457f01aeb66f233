/*
 * Rebuilds the read-only vote record from a reloaded VotedModel, using the same fields and layout
 * logic as the first-load callback but branching only on hasVoted. For code "1" with a recorded
 * vote, it hides the ballot and sets the opinion and revoke button. It then either draws the tally
 * pie chart or shows and locks the user's own choice. A null model or code "0" only shows a toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.model.TitleValueEntity;
import com.daldeto.paperlessmeeting.model.VotedModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import java.util.ArrayList;

/**
 * Reapplies vote details after a refresh. Views change only when the user has voted, and
 * voteEnded is left as it is.
 */
class VotedDetailRefreshCallback implements RequestManager.LoadListener<VotedModel> {
    final VotedDetailActivity activity;

    VotedDetailRefreshCallback(VotedDetailActivity votedDetailActivity) {
        activity = votedDetailActivity;
    }

    @Override
    public void onLoadComplete(VotedModel votedModel) {
        if (votedModel != null) {
            if (votedModel.code.equals("1")) {
                // An ended vote the user did not cast falls through with no view change, unlike
                // the first load, which also branches on end.
                if (votedModel.hasVoted) {
                    activity.buttonLayout.setVisibility(View.VISIBLE);
                    // An empty opinion shows a "none" label.
                    activity.opinionText.setText("意见：" + (StringUtils.isEmpty(votedModel.opinion) ? "无" : votedModel.opinion));
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.confirmButton.setVisibility(View.GONE);
                    // An ended vote hides the revoke button but still shows the user's record.
                    if (votedModel.end) {
                        activity.revokeButton.setVisibility(View.GONE);
                    } else {
                        activity.revokeButton.setVisibility(View.VISIBLE);
                    }
                    // showResult chooses between the chart and the user's personal choice.
                    if (votedModel.showResult) {
                        TextView textView = activity.selectionText;
                        // Shown when the server sends no selected text.
                        String str = "未投票";
                        if (!StringUtils.isEmpty(votedModel.selected)) {
                            str = votedModel.selected;
                        }
                        textView.setText(str);
                        activity.chartContainer.setVisibility(View.VISIBLE);
                        activity.opinionLayout.setVisibility(View.GONE);
                        // The voters button is offered only when the vote is not anonymous.
                        if (activity.anonymous) {
                            activity.viewVotersButton.setVisibility(View.GONE);
                        } else {
                            activity.viewVotersButton.setVisibility(View.VISIBLE);
                        }
                        // Options are matched on description text. For example num 2 with percent
                        // "0.5" labels the agree row 同意2票（50.0%） and sets its tag to 50.0%.
                        for (int i = 0; i < votedModel.options.size(); i++) {
                            TextView textView2;
                            StringBuilder sb;
                            if (votedModel.options.get(i).optionDes.equals("同意")) {
                                activity.agreeRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.agreeCountText.setText("同意" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView2 = activity.agreeCountText;
                                sb = new StringBuilder();
                                sb.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb.append("%");
                                textView2.setTag(sb.toString());
                            } else if (votedModel.options.get(i).optionDes.equals("反对")) {
                                activity.opposeRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.opposeCountText.setText("反对" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView2 = activity.opposeCountText;
                                sb = new StringBuilder();
                                sb.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb.append("%");
                                textView2.setTag(sb.toString());
                            } else if (votedModel.options.get(i).optionDes.equals("弃权")) {
                                // The abstain row is revealed only when the model lists an abstain
                                // option.
                                activity.hasAbstainOption = true;
                                activity.abstainRow.setVisibility(View.VISIBLE);
                                activity.abstainRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.abstainCountText.setText("弃权" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView2 = activity.abstainCountText;
                                sb = new StringBuilder();
                                sb.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb.append("%");
                                textView2.setTag(sb.toString());
                            }
                        }
                        // Replaced on each refresh. A zero rate gives no slice, and a rate not set
                        // by this response keeps its earlier value.
                        activity.resultItems = new ArrayList<>();
                        if (activity.agreeRate > 0.0f) {
                            activity.resultItems.add(new TitleValueEntity("", activity.agreeRate, Color.parseColor("#6ee2b5")));
                        }
                        if (activity.opposeRate > 0.0f) {
                            activity.resultItems.add(new TitleValueEntity("", activity.opposeRate, Color.parseColor("#fd7171")));
                        }
                        if (activity.abstainRate > 0.0f) {
                            activity.resultItems.add(new TitleValueEntity("", activity.abstainRate, Color.parseColor("#6f7a97")));
                        }
                        // invalidate redraws the chart with the new slices.
                        activity.pieChart.setData(activity.resultItems);
                        activity.pieChart.setFocusable(true);
                        activity.pieChart.invalidate();
                    } else {
                        // Set from selected first; the loop below overwrites it with the
                        // description of any chosen option, so the last chosen option wins.
                        TextView textView3 = activity.myChoiceText;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("您的选择：");
                        sb2.append(StringUtils.isEmpty(votedModel.selected) ? "未投票" : votedModel.selected);
                        textView3.setText(sb2.toString());
                        activity.myChoiceText.setVisibility(View.VISIBLE);
                        if (activity.anonymous) {
                            activity.signImage.setVisibility(View.GONE);
                        } else {
                            activity.signImage.setVisibility(View.VISIBLE);
                        }
                        activity.viewVotersButton.setVisibility(View.GONE);
                        // powerGroup children 0, 1 and 2 stand for agree, oppose and abstain.
                        for (int i2 = 0; i2 < votedModel.options.size(); i2++) {
                            if (votedModel.options.get(i2).choosen) {
                                activity.myChoiceText.setText("您的选择：" + votedModel.options.get(i2).optionDes);
                                if (votedModel.options.get(i2).optionDes.equals("同意")) {
                                    activity.powerGroup.getChildAt(0).setSelected(true);
                                } else if (votedModel.options.get(i2).optionDes.equals("反对")) {
                                    activity.powerGroup.getChildAt(1).setSelected(true);
                                } else if (votedModel.options.get(i2).optionDes.equals("弃权")) {
                                    activity.powerGroup.getChildAt(2).setSelected(true);
                                }
                            }
                        }
                        // Radios are disabled once the recorded choice is marked; the first-load
                        // callback enables them only for an open ballot.
                        activity.disableRadios(activity.powerGroup);
                    }
                }
            } else if (votedModel.code.equals("0")) {
                // Code "0" shows the server's message; other codes change nothing.
                Toaster.showShort(activity.me, votedModel.msg);
            }
        } else {
            // A null model means the refresh request returned nothing usable.
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
