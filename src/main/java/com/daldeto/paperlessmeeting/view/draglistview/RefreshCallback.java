/*
 * Handles the server reply to a refresh request. Code "1" posts the adapter on the default
 * EventBus for its subscribers, code "0" shows the server's message, and a null reply shows a
 * generic failure toast; any other code does nothing.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager.LoadListener;
import com.normero.android.util.Toaster;

import de.greenrobot.event.EventBus;

/**
 * 刷新回调
 * 
 */
class RefreshCallback implements LoadListener<BaseModel>
{
	final DragAdapter adapter;
	
	RefreshCallback(DragAdapter adapter)
	{
		this.adapter = adapter;
	}
	
    @Override
    public void onLoadComplete(BaseModel model)
    {
    	if (model != null)
        {
            if (model.code.equals("1"))
            {
                EventBus.getDefault().post(adapter);
            }
            else if (model.code.equals("0"))
            {
                Toaster.showShort(adapter.activity, model.msg);
            }
        }
        else
        {
            Toaster.showShort(adapter.activity, "请求失败！");
        }
    }
}
