package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.model.VotePersonModel;
import com.daldeto.paperlessmeeting.model.VotePersonResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

import java.util.List;

class VotePersonResultListener implements RequestManager.LoadListener<VotePersonResult> {

    private final VotedDetailActivity activity;

    VotePersonResultListener(VotedDetailActivity activity) {
        this.activity = activity;

    }

    /**
     * Fills the agree, oppose and abstain name lists. Entries are matched by their exact labels
     * "弃权", "反对" and "同意", and other entries are ignored. A list is cleared only when its entry
     * has non-null staffName, so an entry without names leaves the earlier names in place.
     * hasAbstainOption (the vote has an abstain option) is only ever set to true here.
     */
    @Override
    public void onLoadComplete(VotePersonResult model) {
        if (model != null){
            if (model.code.equals("1")) {

                String title = model.title;

                List<VotePersonModel> results = model.voteResults;
                if (results != null && results.size() > 0){

                    for (int i = 0; i < model.voteResults.size(); i++){

                        VotePersonModel votePersonModel = model.voteResults.get(i);

                        if (votePersonModel.name.equals("弃权")){
                            activity.hasAbstainOption = true;

                            if (votePersonModel.staffName != null){

                                activity.abstainItems.clear();

                                for (String staffName: votePersonModel.staffName){

                                    activity.abstainItems.add(staffName);

                                }

                            }

                        }else if (votePersonModel.name.equals("反对")){

                            if (votePersonModel.staffName != null){

                                activity.opposeItems.clear();

                                for (String staffName: votePersonModel.staffName){

                                    activity.opposeItems.add(staffName);

                                }

                            }

                        }else if (votePersonModel.name.equals("同意")){

                            if (votePersonModel.staffName != null){

                                activity.agreeItems.clear();

                                for (String staffName: votePersonModel.staffName){

                                    activity.agreeItems.add(staffName);

                                }

                            }
                        }

                    }

                    // The adapters are refreshed and the popup's rate divider toggled only when
                    // results is non-empty.
                    activity.agreeAdapter.notifyDataSetChanged();

                    activity.opposeAdapter.notifyDataSetChanged();

                    activity.abstainAdapter.notifyDataSetChanged();

                    activity.rateDivider.setVisibility(activity.hasAbstainOption ? View.VISIBLE : View.GONE);

                }

            } else if (model.code.equals("0")) {

                Toaster.showShort(activity.me, model.msg);

            }
        }else {

            Toaster.showShort(activity.me, "请求失败！");

        }
    }



}
