/*
 * Turns the notice-detail response into screen state. A null response shows a failure toast; code
 * "1" loads the HTML into the WebView, flags the matching notice list and shows the reply menu
 * only if content is non-empty; code "0" toasts the server's msg. The null and "0" cases hide the
 * reply menu.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.View;

import com.daldeto.paperlessmeeting.fragment.NoticeListFragment2;
import com.daldeto.paperlessmeeting.fragment.NoticeListFragment3;
import com.daldeto.paperlessmeeting.model.NoticeModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class NoticeDetailLoadCallback implements RequestManager.LoadListener<NoticeModel> {

	final NoticeDetailActivity activity;
	
	NoticeDetailLoadCallback(NoticeDetailActivity a) {
		activity = a;
	}
	
	
	@Override
	public void onLoadComplete(NoticeModel data) {
		
		if (data != null) {
			
			// Codes other than "1" and "0" change nothing on screen.
			if (data.code.equals("1")) {
				
				activity.contentWebView.getSettings().setSupportZoom(true);// 设置可以支持缩放
				// The content is loaded as an HTML string with no base URL, not fetched from a
				// link.
				activity.contentWebView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null);
				
				// noticeType values other than 0 and 1 update neither list.
				if (activity.noticeType == 0) {
					NoticeListFragment3.needMarkRead = true;
				}
				
				else if (activity.noticeType == 1) {
					NoticeListFragment2.needRefresh = true;
				}
				
				// Empty content leaves nothing to answer, so the attend/reject menu is hidden.
				if (data.content.length() > 0) {					
					activity.menuLayout.setVisibility(View.VISIBLE);						
				}
				
				else {					
					activity.menuLayout.setVisibility(View.GONE);					
				}
				
			}
			
			else if (data.code.equals("0")) {
				
				Toaster.showShort(activity.me, data.msg);
				activity.menuLayout.setVisibility(View.GONE);
				
			}
			
		} else {
			Toaster.showShort(activity.me, "请求失败！");
			activity.menuLayout.setVisibility(View.GONE);
			
		}			
		
	}
	
}
