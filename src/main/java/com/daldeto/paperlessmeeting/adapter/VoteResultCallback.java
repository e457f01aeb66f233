/*
 * Reports the result of VoteAdapter2's projection request as a toast. Code "1" or "0" shows
 * model.msg, a null reply shows a fixed failure text, and other codes show nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class VoteResultCallback implements RequestManager.LoadListener<BaseModel>{
	final VoteAdapter2 adapter;
	VoteResultCallback(VoteAdapter2 adapter){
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
