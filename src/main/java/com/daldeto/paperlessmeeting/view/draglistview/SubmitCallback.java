/*
 * Handles the reply to a submit request. "1" posts the adapter on the default EventBus, "0" toasts
 * model.msg, a null model toasts a fixed failure text, and any other code is ignored, all using
 * the adapter's activity.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager.LoadListener;
import com.normero.android.util.Toaster;

import de.greenrobot.event.EventBus;

/**
 * 提交回调
 * 
 */
class SubmitCallback implements LoadListener<BaseModel>
{
	final DragAdapter adapter;
	
	SubmitCallback(DragAdapter adapter)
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
