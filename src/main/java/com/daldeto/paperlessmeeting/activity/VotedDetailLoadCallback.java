/*
 * Applies the first vote-detail response to VotedDetailActivity's views and fields. A null model
 * shows a request-failed toast, code "0" shows the server message and other codes do nothing. For
 * code "1", a vote the user has cast or one that has ended shows a read-only record: a tally pie
 * chart when showResult is set, otherwise the user's own choice. An open vote not yet cast shows
 * the editable ballot with tip phrases. In every code "1" case it then sets the title and
 * instructions, and records the option ids that VoteOptionCheckedListener copies into results.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.TitleValueEntity;
import com.daldeto.paperlessmeeting.model.VotedModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import java.util.ArrayList;

class VotedDetailLoadCallback implements RequestManager.LoadListener<VotedModel> {
    final VotedDetailActivity activity;

    VotedDetailLoadCallback(VotedDetailActivity votedDetailActivity) {
        activity = votedDetailActivity;
    }

    @Override
    public void onLoadComplete(VotedModel votedModel) {
        if (votedModel != null) {
            // voteEnded copies end, so VoteOptionCheckedListener refuses option changes once the
            // vote has ended.
            activity.voteEnded = votedModel.end;
            // Only code "1" carries usable detail; all reads of options, tips and flags happen
            // inside this branch.
            if (votedModel.code.equals("1")) {
                // An ended vote the user never cast also lands here, so selected may be empty and
                // the placeholder below is shown.
                if (votedModel.hasVoted || votedModel.end) {
                    activity.buttonLayout.setVisibility(View.VISIBLE);
                    // An empty opinion falls back to a "none" label.
                    activity.opinionText.setText("意见：" + (StringUtils.isEmpty(votedModel.opinion) ? "无" : votedModel.opinion));
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.confirmButton.setVisibility(View.GONE);
                    // Revoke is offered only while the vote is still running.
                    if (votedModel.end) {
                        activity.revokeButton.setVisibility(View.GONE);
                    } else {
                        activity.revokeButton.setVisibility(View.VISIBLE);
                    }
                    // Placeholder for an empty selected value, used by both branches below.
                    String str = "未投票";
                    TextView textView;
                    // showResult chooses between the tally chart and the user's own choice.
                    if (votedModel.showResult) {
                        TextView textView2 = activity.selectionText;
                        if (!StringUtils.isEmpty(votedModel.selected)) {
                            str = votedModel.selected;
                        }
                        textView2.setText(str);
                        activity.chartContainer.setVisibility(View.VISIBLE);
                        activity.opinionLayout.setVisibility(View.GONE);
                        // The voters button appears only for votes that are not anonymous.
                        if (activity.anonymous) {
                            activity.viewVotersButton.setVisibility(View.GONE);
                        } else {
                            activity.viewVotersButton.setVisibility(View.VISIBLE);
                        }
                        // Options are matched on their description text, and unmatched
                        // descriptions are skipped. percent is a fraction: for example num 3 with
                        // percent "0.25" labels the agree row 同意3票（25.0%） and tags it 25.0%.
                        for (int i = 0; i < votedModel.options.size(); i++) {
                            if (votedModel.options.get(i).optionDes.equals("同意")) {
                                activity.agreeRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.agreeCountText.setText("同意" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView = activity.agreeCountText;
                                StringBuilder sb = new StringBuilder();
                                sb.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb.append("%");
                                textView.setTag(sb.toString());
                            } else if (votedModel.options.get(i).optionDes.equals("反对")) {
                                activity.opposeRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.opposeCountText.setText("反对" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView = activity.opposeCountText;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb2.append("%");
                                textView.setTag(sb2.toString());
                            } else if (votedModel.options.get(i).optionDes.equals("弃权")) {
                                // The abstain row becomes visible only when the model lists an
                                // abstain option.
                                activity.hasAbstainOption = true;
                                activity.abstainRow.setVisibility(View.VISIBLE);
                                activity.abstainRate = Float.valueOf(votedModel.options.get(i).percent);
                                activity.abstainCountText.setText("弃权" + votedModel.options.get(i).num + "票（" + (Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f) + "%）");
                                textView = activity.abstainCountText;
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append(Float.valueOf(votedModel.options.get(i).percent).floatValue() * 100.0f);
                                sb3.append("%");
                                textView.setTag(sb3.toString());
                            }
                        }
                        // A fresh list on each load. A zero rate adds no slice: rates 0.6, 0.4 and
                        // 0 give two slices. A rate this response does not set keeps its earlier
                        // value.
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
                        // Without results, the user sees their own selection and, for votes that
                        // are not anonymous, the sign image.
                        activity.myChoiceText.setVisibility(View.VISIBLE);
                        if (activity.anonymous) {
                            activity.signImage.setVisibility(View.GONE);
                        } else {
                            activity.signImage.setVisibility(View.VISIBLE);
                        }
                        activity.viewVotersButton.setVisibility(View.GONE);
                        TextView textView3 = activity.myChoiceText;
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("您的选择：");
                        if (!StringUtils.isEmpty(votedModel.selected)) {
                            str = votedModel.selected;
                        }
                        sb4.append(str);
                        textView3.setText(sb4.toString());
                        // Marks the powerGroup child for each chosen option: agree at index 0,
                        // oppose at 1, abstain at 2.
                        for (int i2 = 0; i2 < votedModel.options.size(); i2++) {
                            if (votedModel.options.get(i2).choosen) {
                                if (votedModel.options.get(i2).optionDes.equals("同意")) {
                                    activity.powerGroup.getChildAt(0).setSelected(true);
                                } else if (votedModel.options.get(i2).optionDes.equals("反对")) {
                                    activity.powerGroup.getChildAt(1).setSelected(true);
                                } else if (votedModel.options.get(i2).optionDes.equals("弃权")) {
                                    activity.powerGroup.getChildAt(2).setSelected(true);
                                }
                            }
                        }
                    }
                } else {
                    // The review and veto labels appear only when powerBtn is set.
                    if (votedModel.powerBtn) {
                        activity.reviewText.setVisibility(View.VISIBLE);
                        activity.vetoText.setVisibility(View.VISIBLE);
                    } else {
                        activity.reviewText.setVisibility(View.GONE);
                        activity.vetoText.setVisibility(View.GONE);
                    }
                    // The ballot radios are enabled only in this open, not-yet-cast case.
                    activity.enableRadios(activity.powerGroup);
                    activity.opinionText.setVisibility(View.GONE);
                    activity.myChoiceText.setVisibility(View.GONE);
                    activity.signImage.setVisibility(View.GONE);
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.chartContainer.setVisibility(View.GONE);
                    activity.opinionLayout.setVisibility(View.VISIBLE);
                    activity.confirmButton.setVisibility(View.VISIBLE);
                    activity.buttonLayout.setVisibility(View.GONE);
                    // Pre-fills the opinion box with any opinion the server already holds.
                    activity.opinionEdit.setText(votedModel.opinion);
                    // Tip texts replace tipList, which phraseList displays.
                    activity.tipList.clear();
                    for (int i3 = 0; i3 < votedModel.tips.size(); i3++) {
                        activity.tipList.add(votedModel.tips.get(i3).content);
                    }
                    // Each tip is shown through the item_tip layout, using its optionname text
                    // view.
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(activity.me, R.layout.item_tip, R.id.optionname, activity.tipList);
                    activity.phraseList.setAdapter(arrayAdapter);
                }
                // Title and instructions apply to every code "1" response, whichever branch ran.
                activity.titleView.setText(votedModel.title);
                // Empty instructions hide the text view instead of showing a blank line.
                if (StringUtils.isEmpty(votedModel.instructions)) {
                    activity.instructionsText.setVisibility(View.GONE);
                } else {
                    activity.instructionsText.setVisibility(View.VISIBLE);
                    activity.instructionsText.setText(votedModel.instructions);
                }
                // Option ids are recorded in every code "1" case, so a later radio change can set
                // results. The abstain radio is shown only when an abstain option exists.
                for (int i4 = 0; i4 < votedModel.options.size(); i4++) {
                    if (votedModel.options.get(i4).optionDes.equals("同意")) {
                        activity.agreeOptionId = votedModel.options.get(i4).optionId;
                    } else if (votedModel.options.get(i4).optionDes.equals("反对")) {
                        activity.opposeOptionId = votedModel.options.get(i4).optionId;
                    } else if (votedModel.options.get(i4).optionDes.equals("弃权")) {
                        activity.abstainRadio.setVisibility(View.VISIBLE);
                        activity.abstainOptionId = votedModel.options.get(i4).optionId;
                    }
                }
            } else if (votedModel.code.equals("0")) {
                // Code "0" shows the server's own message.
                Toaster.showShort(activity.me, votedModel.msg);
            }
        } else {
            // A null model means the request returned nothing usable.
            Toaster.showShort(activity.me, "请求失败！");
        }
    }
}
