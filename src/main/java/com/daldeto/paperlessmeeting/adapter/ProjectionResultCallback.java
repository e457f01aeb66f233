/*
 * Reports the outcome of a VoteAdapter3 request as a toast on that adapter's activity. A reply
 * with code "1" or "0" shows the server's msg, a null reply shows a fixed failure text, and any
 * other code shows nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class ProjectionResultCallback implements RequestManager.LoadListener<BaseModel>{
	final VoteAdapter3 adapter;
	ProjectionResultCallback(VoteAdapter3 adapter){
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
