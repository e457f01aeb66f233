/*
 * Turns a BaseModel reply for a VoteAdapter3 request into a short toast. Code "1" or "0" shows
 * model.msg, a null model shows a fixed failure text, and any other code stays silent.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class RemoveResultCallback implements RequestManager.LoadListener<BaseModel>{
	final VoteAdapter3 adapter;
	RemoveResultCallback(VoteAdapter3 adapter){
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
