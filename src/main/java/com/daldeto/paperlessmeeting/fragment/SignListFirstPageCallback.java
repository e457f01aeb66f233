/*
 * Applies a first page of sign-in records to SignListFragment. On code "1" it stores the item
 * count and siteMap, replaces signs and recomputes totalPages. It turns off load-more when the
 * first page is already the last. Code "0" and null replies only show a toast, and every reply
 * ends the refresh.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.SignResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignListFirstPageCallback implements RequestManager.LoadListener<SignResult> {
    final SignListFragment signFragment;

    SignListFirstPageCallback(SignListFragment fragment) {
        this.signFragment = fragment;
    }

    @Override
    public void onLoadComplete(SignResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                signFragment.totalCount = result.pageTotal;
                signFragment.siteMap = result.siteMap;
                signFragment.signs.clear();
                signFragment.signs.addAll(result.signList);
                signFragment.adapter.notifyDataSetChanged();
                if (signFragment.totalCount % Integer.valueOf(signFragment.pageSizeText) == 0) {
                    signFragment.totalPages = signFragment.totalCount / Integer.valueOf(signFragment.pageSizeText);
                } else {
                    signFragment.totalPages = signFragment.totalCount / Integer.valueOf(signFragment.pageSizeText) + 1;
                }
                // loadFirstPage has set pageNum to 1, so this fires when totalPages is 1. For
                // example, 20 items at 20 per page gives 1 page. With 0 items the result is 0
                // pages, and it does not fire.
                if (signFragment.pageNum == signFragment.totalPages) {
                    signFragment.listView.setHasMore(false);
                }
            } else if (result.code.equals("0")) {
                Toaster.showShort(signFragment.activity, result.msg);
            }
        } else {
            Toaster.showShort(signFragment.activity, "请求失败！");
        }
        signFragment.listView.onRefreshComplete();
    }
}
