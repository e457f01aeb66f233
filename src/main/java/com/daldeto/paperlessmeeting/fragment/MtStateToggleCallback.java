/*
 * Applies the server's answer to a meeting open/close request from MeetingControlFragment: success
 * flips, stores and relabels the state, code "0" or no reply resets the switch to the unchanged
 * meetingOpen, and any other code is ignored without a toast.
 */
package com.daldeto.paperlessmeeting.fragment;

import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class MtStateToggleCallback implements RequestManager.LoadListener<BaseModel> {
	final MeetingControlFragment fragment;

	MtStateToggleCallback(MeetingControlFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadComplete(BaseModel result) {
		if (result != null) {
			if (result.code.equals("1")) {
				fragment.meetingOpen = !fragment.meetingOpen;
				fragment.prefs.setBoolean("mtState",fragment.meetingOpen);
				if (fragment.meetingOpen) {
					fragment.stateText.setText("开启");
				} else {
					fragment.stateText.setText("关闭");
				}
			} else if(result.code.equals("0")){
				// meetingOpen was not changed, so the switch is set back to match it.
				fragment.meetingSwitch.setChecked(fragment.meetingOpen);
			} else {
				return;
			}
			Toaster.showShort(fragment.getActivity(), result.msg);
		} else {
			fragment.meetingSwitch.setChecked(fragment.meetingOpen);
			Toaster.showShort(fragment.getActivity(), "请求失败！");
		}
	}
}
