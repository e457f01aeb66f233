/*
 * Lists meeting users with an avatar, a name and four permission switches. Two preference flags
 * hide the switches the meeting does not use. Each bind attaches one click listener per switch,
 * built with the adapter and the row position. The package-private methods send the actual
 * requests: updateScreenRole and updateProjectionRole post a staff id and a role, while the
 * start/end force methods post the stored meeting id and the row's userId. Each request shows a
 * loading dialog and hands its reply to a callback object holding this adapter and the row index.
 * showBusyWarning and confirmRoleChange open non-cancelable ConfirmDialogs on whatever activity is
 * on top of ActivityStack.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.UserAuthority;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.circleview.CircleImageView;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.HashMap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户授权信息列表Adapter<br>
 *
 */
public class UserAuthorityAdapter extends BaseListAdapter<UserAuthority> {
	
	/**
	 * This is the application-wide store. getView reads the isScreen and isShadow flags from it,
	 * and the force requests read mtId and roomId, falling back to an empty string when a key is
	 * missing.
	 */
	private PreferenceStore prefs;

	public UserAuthorityAdapter(Activity activity,ImageLoader imageLoader,DisplayImageOptions options) {
		super(activity);
		this.prefs = ((GlobalApplication)activity.getApplicationContext()).getStore();
		this.imageLoader = imageLoader;
		this.imageOptions = options;
	}
	
	class UserViewHolder{
		public CircleImageView avatarView;
		public TextView nameView;
		public SwitchButton cameraSwitch;
		public LinearLayout switchContainer;
		public SwitchButton shadowSwitch;
		public SwitchButton screenSwitch;
		public SwitchButton projectionSwitch;
	}
	
	/**
	 * The caller supplies this loader in the constructor. getView uses it without a null check, so
	 * it must be non-null before the first row is bound.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions = null;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		if(convertView!=null){
			holder = (UserViewHolder)convertView.getTag();
		}else{
			holder = new UserViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.user_authority_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatarView);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
			holder.cameraSwitch = (SwitchButton) convertView.findViewById(R.id.cameraSwitch);
			holder.shadowSwitch = (SwitchButton) convertView.findViewById(R.id.shadowSwitch);
			holder.screenSwitch = (SwitchButton) convertView.findViewById(R.id.screenSwitch);
			holder.projectionSwitch = (SwitchButton) convertView.findViewById(R.id.projectionSwitch);
			holder.switchContainer = (LinearLayout) convertView.findViewById(R.id.switchContainer);
			convertView.setTag(holder);
		}
		
		//根据会议业务配置隐藏不需要使用的功能
		if (!prefs.getBoolean("isScreen", Boolean.valueOf(false))) {
			holder.cameraSwitch.setVisibility(View.GONE);
			holder.screenSwitch.setVisibility(View.GONE);
		}
		
		if (!prefs.getBoolean("isShadow", Boolean.valueOf(false))) {
			holder.shadowSwitch.setVisibility(View.GONE);
			holder.projectionSwitch.setVisibility(View.GONE);
		}
		
	
		imageLoader.displayImage(items.get(position).photo, holder.avatarView,this.imageOptions);
		holder.nameView.setText(items.get(position).userName);
		
		//屏幕授权
		if (items.get(position).screenRole.equals("1")) {
			holder.screenSwitch.setChecked(true);
		} else {
			holder.screenSwitch.setChecked(false);
		}
		
		//投影授权
		if (items.get(position).projectionRole.equals("1")) {
			holder.projectionSwitch.setChecked(true);
		} else {
			holder.projectionSwitch.setChecked(false);
		}

		//同屏授权
		if (items.get(position).tp) {
			holder.cameraSwitch.setChecked(true);
		} else {
			holder.cameraSwitch.setChecked(false);
		}
		
		//投影授权
		if (items.get(position).ty) {
			holder.shadowSwitch.setChecked(true);
		} else {
			holder.shadowSwitch.setChecked(false);
		}
		
		// New listeners are created on every bind so that each captures the current position,
		// replacing those left on a reused row.
		holder.screenSwitch.setOnClickListener(new ScreenSwitchListener(this, position));
		holder.projectionSwitch.setOnClickListener(new ProjectionSwitchListener(this, position));
		holder.cameraSwitch.setOnClickListener(new ExclusiveSelectListener(this, position));
		holder.shadowSwitch.setOnClickListener(new CancelClickListener(this, position));
	
			
		return convertView;
	}
	
	/**
	 * 更新屏幕授权
	 */
	final void updateScreenRole(int index,String role,boolean forceAfterUpdate){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		// index must be valid in items. The server gets mtStaffId as staffId, not userId. The
		// callback gets index, role and forceAfterUpdate so it can update the same row.
		params.put("staffId", items.get(index).mtStaffId);
		params.put("screenRole", role);
		// Each call builds its own RequestManager, so the listener set here receives only this
		// request's reply.
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new ScreenRoleCallback(UserAuthorityAdapter.this, index, role, forceAfterUpdate));
		requestManager.loadWithDialog(activity,"", ApiUrls.mtScreenRoleUrl, BaseModel.class, params);
	}
	
	/**
	 * 更新投影授权
	 */
	final void updateProjectionRole(int index,String role,boolean forceAfterUpdate){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		params.put("staffId", items.get(index).mtStaffId);
		// String.valueOf on a String returns the same text, except that a null role becomes the
		// text "null". updateScreenRole passes role directly instead.
		params.put("projectionRole", String.valueOf(role));
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new ProjectionRoleCallback(UserAuthorityAdapter.this, index, role, forceAfterUpdate));
		requestManager.loadWithDialog(activity,"", ApiUrls.mtProjectionRoleUrl, BaseModel.class, params);
	}
	
	/**
	 * Ends a forced screen for the row's userId within the stored meeting. DeselectCallback
	 * receives the reply together with the row index.
	 */
	final void endForceScreen(int index){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		params.put("mtId", prefs.getString("mtId",""));
		params.put("userId", items.get(index).userId);
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new DeselectCallback(UserAuthorityAdapter.this, index));
		requestManager.loadWithDialog(activity,"", ApiUrls.hostForceScreenEndUrl, BaseModel.class, params);
	}
	
	/**
	 * Takes the same two parameters as endForceScreen, but targets the force-projection end URL
	 * and reports to AuthorityDisableCallback.
	 */
	final void endForceProjection(int index){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		params.put("mtId", prefs.getString("mtId",""));
		params.put("userId", items.get(index).userId);
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new AuthorityDisableCallback(UserAuthorityAdapter.this, index));
		requestManager.loadWithDialog(activity,"", ApiUrls.hostForceProjectionEndUrl, BaseModel.class, params);
	}
	
	/**
	 * Starts a forced screen. It sends the stored mtId and roomId plus the row's userId and
	 * mtStaffId, and SingleSelectCallback receives the reply with the index.
	 */
	final void startForceScreen(int index){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		params.put("mtId", prefs.getString("mtId",""));
		params.put("roomId", prefs.getString("roomId",""));
		params.put("userId", items.get(index).userId);
		params.put("mtStaffId", items.get(index).mtStaffId);
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new SingleSelectCallback(UserAuthorityAdapter.this, index));
		requestManager.loadWithDialog(activity,"", ApiUrls.hostForceScreenUrl, BaseModel.class, params);
	}
	
	/**
	 * Sends the same four parameters as startForceScreen, but to the force-projection URL with a different
	 * callback.
	 */
	final void startForceProjection(int index){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		params.put("mtId", prefs.getString("mtId",""));
		params.put("userId", items.get(index).userId);
		params.put("mtStaffId", items.get(index).mtStaffId);
		params.put("roomId", prefs.getString("roomId", ""));
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new AuthorityEnableCallback(UserAuthorityAdapter.this, index));
		requestManager.loadWithDialog(activity,"", ApiUrls.hostForceProjectionUrl, BaseModel.class, params);
	}
	
	/**
	 * 当前有人正在同屏的警告
	 */
	public void showBusyWarning(){
		// The dialog is built on the top activity from ActivityStack, not on the adapter's own
		// activity. Its single button is registered as the negative one and goes to
		// DialogRefreshListener; with cancel disabled, that button is the only way to close it.
		Activity curActivity = ActivityStack.getInstance().getTopActivity();
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(curActivity);
		builder.setTitle("当前有人正在同屏，请先结束");
		builder.setMessage("");
		builder.setNegativeButton("确定", new DialogRefreshListener(UserAuthorityAdapter.this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * 确认同屏或投影的切换
	 * @param index
	 */
	public void confirmRoleChange(int index,int action){
		// Action 1 asks about screen sharing based on tp, and action 2 asks about projection based
		// on ty. The current flag decides whether the title offers to force or to cancel, so
		// action 1 with tp false asks whether to force that user. Any other action sets no title
		// and leaves both button labels empty, but the dialog is still shown.
		Activity curActivity = ActivityStack.getInstance().getTopActivity();
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(curActivity);
		String title = "";
		String positiveBtnStr = "";
		String negativeBtnStr = "";
		positiveBtnStr = "是";
		negativeBtnStr = "否";
		switch (action) {
		case 1:
			
			if (!items.get(index).tp) {
				title = "是否对\""+items.get(index).userName+"\"进行强制同屏";
			}else {
				title = "是否取消\""+items.get(index).userName+"\"的同屏";
			}
			builder.setTitle(title);
	        break; 
		case 2:
			if (!items.get(index).ty) {
				title = "是否对\""+items.get(index).userName+"\"进行强制投影";
			}else {
				title = "是否取消\""+items.get(index).userName+"\"的投影";
			}
			builder.setTitle(title);
			break;
		default:
			positiveBtnStr = "";
			negativeBtnStr = "";
	        break;  
		}
		builder.setMessage("");
		// positiveBtnStr is placed on the builder's negative button, which runs
		// RoleActionDialogListener with the action and index. negativeBtnStr is placed on the
		// positive button, which goes to DialogNotifyListener.
		builder.setNegativeButton(positiveBtnStr, new RoleActionDialogListener(UserAuthorityAdapter.this, action, index));
		builder.setPositiveButton(negativeBtnStr, new DialogNotifyListener(UserAuthorityAdapter.this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
}
