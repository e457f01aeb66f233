/*
 * Appends a next page of sign-in records to SignListFragment. On code "1" it stores the item count
 * and siteMap, recomputes totalPages, appends to signs and turns off load-more once signs reaches
 * the item count. Code "0" only shows a toast. A null reply shows a failure toast and turns off
 * load-more. No path ends the refresh state.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.SignResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignListLoadMoreCallback implements RequestManager.LoadListener<SignResult> {
    final SignListFragment signFragment;

    SignListLoadMoreCallback(SignListFragment fragment) {
        this.signFragment = fragment;
    }

    @Override
    public void onLoadComplete(SignResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                signFragment.totalCount = result.pageTotal;
                signFragment.siteMap = result.siteMap;
                if (signFragment.totalCount % Integer.valueOf(signFragment.pageSizeText) == 0) {
                    signFragment.totalPages = signFragment.totalCount / Integer.valueOf(signFragment.pageSizeText);
                } else {
                    signFragment.totalPages = signFragment.totalCount / Integer.valueOf(signFragment.pageSizeText) + 1;
                }
                signFragment.signs.addAll(result.signList);
                signFragment.adapter.notifyDataSetChanged();
                // With 41 items at 20 per page, the third page of 1 brings signs to 41 and stops
                // loading.
                if (signFragment.signs.size() >= result.pageTotal) {
                    signFragment.listView.setHasMore(false);
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(signFragment.activity, result.msg);
            }
        } else {
            Toaster.showShort(signFragment.activity, "请求失败！");
            signFragment.listView.setHasMore(false);
        }
    }
}
