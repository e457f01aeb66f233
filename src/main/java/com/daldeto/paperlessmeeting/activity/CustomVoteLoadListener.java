/*
 * Applies a loaded VotedModel to the views and fields of a CustomVoteActivity. If the user has
 * voted or the vote has ended, it shows the result layout with the user's choice. Otherwise it
 * shows the input layout, fills the opinion box and the phrase spinner from model.tips, and shows
 * review and veto buttons when powerBtn is set. Title, instructions and options are refreshed in
 * both cases. Code 0 or a null model only raise a toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;
import android.widget.ArrayAdapter;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.VotedModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class CustomVoteLoadListener implements RequestManager.LoadListener<VotedModel> {
    final CustomVoteActivity owner;

    CustomVoteLoadListener(final CustomVoteActivity customvoteactivity) {
        owner = customvoteactivity;
    }

    @Override
    public void onLoadComplete(final VotedModel model) {
        if (model != null) {
            if (model.code.equals("1")) {
                // Cleared on each successful load, before any layout decision.
                owner.selectedResults = "";
                owner.hasVoted = model.hasVoted;
                owner.multiple = model.multiple;
                // Either flag switches to the result layout.
                if (model.hasVoted || model.end) {
                    owner.choiceView.setVisibility(View.VISIBLE);
                    owner.footerLayout.setVisibility(View.VISIBLE);
                    owner.bottomLayout.setVisibility(View.GONE);
                    owner.submitView.setVisibility(View.GONE);
                    // The voters button is hidden for anonymous votes and is not made visible
                    // again here when the vote is not anonymous.
                    if (owner.anonymous) {
                        owner.votersButton.setVisibility(View.GONE);
                    }
                    // revoteButton stays visible only while the vote is still open.
                    if (model.end) {
                        owner.revoteButton.setVisibility(View.GONE);
                    } else {
                        owner.revoteButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (model.powerBtn) {
                        // 有投票按钮
                        owner.reviewButton.setVisibility(View.VISIBLE);
                        owner.vetoButton.setVisibility(View.VISIBLE);
                    } else {
                        // 无投票按钮
                        owner.reviewButton.setVisibility(View.GONE);
                        owner.vetoButton.setVisibility(View.GONE);
                    }
                    owner.opinionView.setVisibility(View.GONE);
                    owner.choiceView.setVisibility(View.GONE);
                    owner.bottomLayout.setVisibility(View.VISIBLE);
                    owner.submitView.setVisibility(View.VISIBLE);
                    owner.footerLayout.setVisibility(View.GONE);
                    owner.opinionInput.setText(model.opinion);
                    // Cleared first so that repeated loads do not append the same tips again.
                    owner.phrases.clear();
                    for (int i = 0; i < model.tips.size(); i++) {
                        owner.phrases.add(model.tips.get(i).content);
                    }
                    // ArrayAdapter wraps owner.phrases itself, so later changes to that
                    // list reach phraseList once the adapter is notified.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            owner.me, R.layout.simple_spinner_item,
                            R.id.spinnerText, owner.phrases);
                    owner.phraseList
                            .setAdapter(adapter);
                }

                // Both labels are filled in every case, even when opinionView was just hidden; empty
                // values show "无" or "未投票".
                owner.opinionView.setText("意见："
                        + (StringUtils.isEmpty(model.opinion) ? "无"
                        : model.opinion));
                owner.choiceView
                        .setText("您的选择："
                                + (StringUtils.isEmpty(model.selected) ? "未投票"
                                : model.selected));
                owner.titleView.setText(model.title);
                if (StringUtils.isEmpty(model.instructions)) {
                    owner.subjectView.setVisibility(View.GONE);
                } else {
                    owner.subjectView.setVisibility(View.VISIBLE);
                    owner.subjectView.setText(model.instructions);
                }
                owner.optionAdapter.setShowCount(model.showResult);
                // The adapter is reattached to resultList on every load and then given
                // model.options.
                owner.resultList.setAdapter(owner.optionAdapter);
                owner.optionAdapter.setItems(model.options);
            } else if (model.code.equals("0")) {
                // Shows the server's msg. A code other than 1 or 0 changes nothing.
                Toaster.showShort(owner.me, model.msg);
            }
        } else {
            Toaster.showShort(owner.me, "请求失败！");
        }
    }
}
