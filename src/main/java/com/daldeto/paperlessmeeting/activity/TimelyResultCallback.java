/*
 * Fills EnterMtActivity from the current-meeting request. A null body or code "0" shows the
 * no-meeting view with a toast, and code "1" with an empty meeting id shows that view with the
 * background image. Otherwise it picks the layout and login-button style, fills the titles, seat,
 * host, start time and user list, preselects the current user if listed, and hides the password
 * when it can be skipped. Any other code leaves the views unchanged.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.text.Html;
import android.view.View;

import com.daldeto.paperlessmeeting.model.TimelyResult;
import com.daldeto.paperlessmeeting.model.UserInfoModel;
import com.normero.android.request.RequestManager.LoadListener;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class TimelyResultCallback implements LoadListener<TimelyResult> {
	final EnterMtActivity activity;
	TimelyResultCallback(EnterMtActivity enterMtActivity) {
		activity = enterMtActivity;
	}
	@Override
	public void onLoadComplete(TimelyResult body) {
		if (body != null) {
			if (body.code.equals("1")) {
				// An empty id in a successful reply means no meeting is open for sign-in, so only
				// the background is shown.
				if(StringUtils.isEmpty(body.object.id)) {
					//无签到会议视图
					activity.meetingLayout.setVisibility(View.GONE);
					activity.noMeetingView.setVisibility(View.VISIBLE);
					activity.imageLoader.displayImage(body.object.backGroundImg, activity.backgroundView);
				} else {
					//有签到会议视图
					if(body.object.loginDirect==0){			      
						activity.setupViews(0);    
					} else {			         
						activity.setupViews(1);
					}					
					activity.loginButtonMode = body.object.loginBtn;
					// Only the exact value "slide" shows the slide bar. Null or any other value
					// falls back to the confirm-button layout.
					if(activity.loginButtonMode!=null && activity.loginButtonMode.equals("slide")) {
						activity.confirmLayout.setVisibility(View.GONE);
						activity.seekBarLayout.setVisibility(View.VISIBLE);
					} else {
						activity.confirmLayout.setVisibility(View.VISIBLE);
						activity.seekBarLayout.setVisibility(View.GONE);
					}
					activity.meetingLayout.setVisibility(View.VISIBLE);
					activity.noMeetingView.setVisibility(View.GONE);
					activity.submitButton.setEnabled(true);
					// The mtId saved here is what SearchClickListener passes on and what
					// LoginCallback stores after login.
					activity.mtId = body.object.id;
					// titleColor is saved first and then read back with white as the default, for
					// when the store holds no value.
					activity.store.setString("titleColor", body.object.titleColor);
					activity.brandView.setTextColor(Color.parseColor(activity.store.getString("titleColor", "#ffffff")));
					activity.subtitleView.setTextColor(Color.parseColor(activity.store.getString(
							"titleColor", "#ffffff")));
					// Title and subtitle are rendered as HTML, so markup from the server shows as
					// styled text.
					activity.brandView.setText(Html.fromHtml ( body.object.title ) );
					activity.subtitleView.setText(Html.fromHtml ( body.object.subHead ) );
					if (!StringUtils.isEmpty(body.object.sort)) {
						activity.seatNoView.setVisibility(View.VISIBLE);
						activity.seatNoView.setText("座位号：" + body.object.sort);
					} else {
						activity.seatNoView.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(body.object.mtHostName)) {
						activity.hostNameView.setVisibility(View.VISIBLE);
						activity.hostNameView.setText("主持人：" + body.object.mtHostName);
					} else {
						activity.hostNameView.setVisibility(View.GONE);
					}
					activity.startTimeView.setText("开始时间：" + body.object.startDatetime);				
					activity.hostId = body.object.mtHostId;		   
					activity.imageLoader.displayImage(body.object.backGroundImg, activity.backgroundView);
					// nameList receives one name per user, in the same order as userList, so an
					// index into one refers to the same person in the other.
					for(int i = 0; i < body.object.userInfoAllView.size(); i++) {
						activity.nameList.add(body.object.userInfoAllView.get(i).name);
					}
					activity.userList = body.object.userInfoAllView;
					// When the server names the current user, the entry with the same userId fixes
					// the name field and hides the password. LoginClickListener then stops asking
					// for a password.
					if(body.object.userInfoView != null) {
						for(int i = 0; i < activity.userList.size(); i++) {
							if(activity.userList.get(i).userId.equals(body.object.userInfoView.userId)) {
								// The user object comes from userInfoView; only the displayed name
								// is taken from the list entry.
								activity.user = body.object.userInfoView;
								activity.nameView.setText(activity.userList.get(i).name);
								activity.passwordInput.setVisibility(View.GONE);
								activity.divider.setVisibility(View.GONE);
								activity.nameView.setEnabled(false);
							}
						}
					}
					// skipPwd hides the password field even when no user was preselected.
					if(body.object.skipPwd) {
						activity.passwordInput.setVisibility(View.GONE);
						activity.divider.setVisibility(View.GONE);
					}
				}
			} else if (body.code.equals("0")) {
				Toaster.showShort(activity.me, body.msg);
				activity.meetingLayout.setVisibility(View.GONE);
				activity.noMeetingView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.meetingLayout.setVisibility(View.GONE);
			activity.noMeetingView.setVisibility(View.VISIBLE);
			Toaster.showShort(activity.me, "请求失败！");
		}
	}
}
