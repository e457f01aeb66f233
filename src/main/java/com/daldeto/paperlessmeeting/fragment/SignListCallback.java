/*
 * Appends each load-more reply's signList page to SignListFragment2's list, without removing
 * duplicates or sorting. On code 1 it recomputes pageCount from pageTotal by rounded-up division,
 * so pageTotal 25 with page size 10 gives 3, then notifies the adapter and turns off loading more
 * once the list holds pageTotal items. Code 0 shows the server message; a null reply shows a
 * failure toast and also stops loading more.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.SignResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class SignListCallback implements RequestManager.LoadListener<SignResult> {
    private final SignListFragment2 fragment;

    SignListCallback(SignListFragment2 signListFragment2) {
        fragment = signListFragment2;
    }

    @Override
    public void onLoadComplete(SignResult responseObj) {
        if (responseObj != null) {
            if (responseObj.code.equals("1")) {
                fragment.resultTotal = responseObj.pageTotal;

                if (fragment.resultTotal % Integer.valueOf(fragment.pageSize) == 0) {
                    fragment.pageCount = fragment.resultTotal / Integer.valueOf(fragment.pageSize);
                } else {
                    fragment.pageCount = fragment.resultTotal / Integer.valueOf(fragment.pageSize) + 1;
                }

                fragment.signList.addAll(responseObj.signList);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.signList.size() >= responseObj.pageTotal) {
                    fragment.listView.setHasMore(false);
                }
            } else if (responseObj.code.equals("0")) {
                // Toasts use the activity the fragment captured in onCreate.
                Toaster.showShort(fragment.activity, responseObj.msg);
            }
        } else {
            Toaster.showShort(fragment.activity, "请求失败！");
            fragment.listView.setHasMore(false);
        }
    }
}
