/*
 * On code "1" the handler also records the item count in resultTotal and recomputes pageCount by
 * ceiling division of resultTotal by the parsed pageSize. It turns off load-more when pageNum
 * equals pageCount. Code "0" and null replies only show a toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.SignResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * Handles a refresh reply for SignListFragment2: replaces signList, stores result.siteMap in
 * siteMap and always ends the refresh state.
 */
class SignPageRefreshCallback implements RequestManager.LoadListener<SignResult> {
    final SignListFragment2 signFragment;

    SignPageRefreshCallback(SignListFragment2 fragment) {
        this.signFragment = fragment;
    }

    @Override
    public void onLoadComplete(SignResult result) {
        if (result != null) {
            if (result.code.equals("1")) {
                signFragment.resultTotal = result.pageTotal;
                signFragment.siteMap = result.siteMap;
                signFragment.signList.clear();
                signFragment.signList.addAll(result.signList);
                signFragment.adapter.notifyDataSetChanged();
                // Example with pageSize 20: 45 items gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages,
                // while 40 items gives exactly 2.
                if (signFragment.resultTotal % Integer.valueOf(signFragment.pageSize) == 0) {
                    signFragment.pageCount = signFragment.resultTotal / Integer.valueOf(signFragment.pageSize);
                } else {
                    signFragment.pageCount = signFragment.resultTotal / Integer.valueOf(signFragment.pageSize) + 1;
                }
                // The check uses pageNum as SignListFragment2 holds it, so load-more stops here
                // only when that value already equals the derived page count.
                if (signFragment.pageNum == signFragment.pageCount) {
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
