/*
 * Applies a reloaded VotedModel to a CustomVoteActivity, but only when hasVoted is true. In that
 * case it switches to the result layout, fills the opinion and choice labels, and refreshes the
 * options. It never touches the title, instructions or input views. Code 0 or a null model raise a
 * toast.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.VotedModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class VotedResultLoadListener implements RequestManager.LoadListener<VotedModel> {
    final CustomVoteActivity owner;

    VotedResultLoadListener(final CustomVoteActivity customvoteactivity) {
        owner = customvoteactivity;
    }

    @Override
    public void onLoadComplete(final VotedModel votedmodel) {
        if (votedmodel != null) {
            if (votedmodel.code.equals("1")) {
                // When hasVoted is false nothing changes, not even owner.hasVoted or
                // owner.multiple.
                if (votedmodel.hasVoted) {
                    owner.hasVoted = votedmodel.hasVoted;
                    owner.multiple = votedmodel.multiple;
                    owner.choiceView.setVisibility(View.VISIBLE);
                    owner.opinionView.setText("意见："
                            + (StringUtils.isEmpty(votedmodel.opinion) ? "无" : votedmodel.opinion));
                    owner.choiceView.setText("您的选择："
                            + (StringUtils.isEmpty(votedmodel.selected) ? "未投票" : votedmodel.selected));
                    owner.bottomLayout.setVisibility(View.GONE);
                    owner.footerLayout.setVisibility(View.VISIBLE);
                    owner.submitView.setVisibility(View.GONE);
                    // The voters button is hidden for anonymous votes and is not restored here
                    // otherwise.
                    if (owner.anonymous) {
                        owner.votersButton.setVisibility(View.GONE);
                    }
                    // revoteButton stays visible only while the vote has not ended.
                    if (votedmodel.end) {
                        owner.revoteButton.setVisibility(View.GONE);
                    } else {
                        owner.revoteButton.setVisibility(View.VISIBLE);
                    }
                    // Unlike CustomVoteLoadListener, this does not reattach the adapter to
                    // resultList; only its count setting and items are updated.
                    owner.optionAdapter.setShowCount(votedmodel.showResult);
                    owner.optionAdapter.setItems(votedmodel.options);
                }
            } else if (votedmodel.code.equals("0")) {
                // Shows the server's msg. Codes other than 1 and 0 are ignored.
                Toaster.showShort(owner.me, votedmodel.msg);
            }
        } else {
            Toaster.showShort(owner.me, "请求失败！");
        }
    }
}
