/*
 * Handles the unsigned-user list response for SearchActivity. On code "1" it keeps the list in
 * users, passes it to userAdapter through both setItems and setUserList, and attaches the adapter
 * to userGrid. Code "0" shows the server message and a null response shows a fixed failure text.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.UnSignUserModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class UnSignUserLoadCallback implements RequestManager.LoadListener<UnSignUserModel> {
    final SearchActivity searchActivity;

    UnSignUserLoadCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onLoadComplete(UnSignUserModel unSignUserModel) {
        if (unSignUserModel != null) {
            if (unSignUserModel.code.equals("1")) {
                searchActivity.users = unSignUserModel.object;
                searchActivity.userAdapter.setItems(searchActivity.users);
                // The same list object is passed through both setters.
                searchActivity.userAdapter.setUserList(searchActivity.users);
                // The adapter is attached to userGrid again on every successful load.
                searchActivity.userGrid.setAdapter(searchActivity.userAdapter);
            } else if (unSignUserModel.code.equals("0")) {
                Toaster.showShort(this.searchActivity.me, unSignUserModel.msg);
            }
        } else {
            Toaster.showShort(this.searchActivity.me, "请求失败！");
        }
    }
}
