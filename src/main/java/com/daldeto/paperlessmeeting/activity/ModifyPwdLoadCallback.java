/*
 * Handles the password change reply: code 1 saves the returned login key, shows the server message
 * and closes the screen; any other code shows the message and stays; a null reply shows a failure
 * toast.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.model.ModifyPwdModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

/**
 * 修改密码请求回调
 */
class ModifyPwdLoadCallback implements RequestManager.LoadListener<ModifyPwdModel> {
	
	final ModifyPwdActivity activity;
	
	ModifyPwdLoadCallback(final ModifyPwdActivity activity){
		this.activity=activity;
	}

	@Override
	public void onLoadComplete(ModifyPwdModel result) {
		if(result!=null){
			if(result.code.equals("1")){
				activity.preferences.setString("loginKey", result.loginkey);
				
				Toaster.showShort(activity.me, result.msg);
				activity.finish();
			}else{
				Toaster.showShort(activity.me, result.msg);
			}
		}else{
			Toaster.showShort(activity.me,"请求失败！");
		}
	}

}
