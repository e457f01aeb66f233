/*
 * Shows a short toast on the owning VoteAdapter3's activity once a request finishes. The reply's
 * msg appears only for code "1" or "0", a fixed failure text appears when the reply is null, and
 * other codes show nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ScreenResultCallback implements RequestManager.LoadListener<BaseModel>{
	final VoteAdapter3 adapter;
	ScreenResultCallback(VoteAdapter3 adapter){
		this.adapter =adapter;
	}
	@Override
	public void onLoadComplete(BaseModel model) {
		if(model!=null){
			if(model.code.equals("1")||model.code.equals("0")){
				Toaster.showShort(adapter.activity, model.msg);
			}
		}else{
			Toaster.showShort(adapter.activity, "请求失败！");
		}
	}
}
