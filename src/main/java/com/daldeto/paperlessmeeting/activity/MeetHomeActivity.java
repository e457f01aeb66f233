/*
 * Runs the meeting home screen: it picks an admin or regular layout from the stored user type,
 * loads the meeting details, ticks an on-screen meeting timer and routes menu taps to the
 * meeting's other screens. Leaving the meeting (back key, exit or space) passes the same gates in
 * order: the menu panel is closed first, then an active screen share must be cancelled, then
 * pending annotation uploads are offered, and only then does the activity finish. Screen sharing
 * and projection run through the projection-permission result, server requests built from the
 * stored login values, and a background publishing service. Socket event listeners are attached to
 * the shared application socket and must be detached in onDestroy, where the static sharing flags
 * and local meeting files are also cleared.
 */
package com.daldeto.paperlessmeeting.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavik.smartpublisher.BackgroudService;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.MeetingInfor;
import com.daldeto.paperlessmeeting.model.ScreenModel;
import com.daldeto.paperlessmeeting.model.TyModel;
import com.daldeto.paperlessmeeting.model.UploadFile;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.daldeto.paperlessmeeting.view.TextViewAsBadgeControl;
import com.daldeto.paperlessmeeting.view.X5WebView;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenu;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuItem;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.devlib.widget.viewbager.BadgeView;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.FileUtils;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetHomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These public statics are shared by every instance and readable from other classes, so they
	 * outlive this activity; onDestroy resets only isPushing, isProjecting and isFollowingShare,
	 * and the encoder settings keep their last values.
	 */
	public static int videoCompressSpeed = 3;
	/**
	 * Not final, but it must stay distinct from OVERLAY_PERMISSION_REQUEST (1100) so
	 * onActivityResult can tell the two results apart.
	 */
	public static int REQUEST_CODE_PROJECTION = 1001;
	public static int frameRate = 18;
	public static int keyFrameInterval = 54;
	/**
	 * Chooses how a projection-permission result is handled: 1 means screen share, 2 means
	 * projection, and any other value makes handleProjectionResult ignore a cancelled result.
	 */
	public static int shareType;
	MediaProjectionManager projectionManager;
	/**
	 * projectionData and resultCode are filled only when the projection permission is granted, and
	 * are then forwarded to BackgroudService as extras.
	 */
	Intent projectionData;
	int resultCode;
	public static int videoBitRate = 1200;
	public static boolean hardwareEncoder;
	public static boolean hardwareDecoder;
	ImageView imgBackground;
	
	//当前用户标签
	private TextView tvUserName;
	
	TextView tvHost;
	
	TextView tvSubtitle;
	
	private Timer timer = null;
	
	//定时任务
	private TimerTask timerTask = null;
	
	/**
	 * Evaluates to 3600.
	 */
	public static int videoMaxBitRate = 60 * 60;
	
	public static int screenResolution;
	/**
	 * Milliseconds of meeting time accumulated by the timer handler; updateTimerText only reads
	 * it.
	 */
	long elapsedMillis;
	
	private LinearLayout layoutMenuPanel;
	
	public static boolean isPushing;
	
	private X5WebView webView;
	
	//首页中间的计时器显示
	private TextView tvTimer;
	
	Handler mHandler = null;
	
	ImageView imgLogo;
	
	TextView tvMeetingName;
	TextView tvSubName;
	
	TextView tvMessage;
	
	/**
	 * Read from the "mtId" preference in onCreate and sent as "mtId" with every server request
	 * this activity makes.
	 */
	private String meetingId;
	
	//菜单布局
	private LinearLayout layoutExit;
	LinearLayout layoutSpace;
	private LinearLayout layoutAgenda;
	private LinearLayout layoutFiles;
	private LinearLayout layoutMeetingStatus;
	private LinearLayout layoutAdmin;
	LinearLayout layoutVoteList;
	LinearLayout layoutScore;
	private LinearLayout layoutExtra;
	LinearLayout layoutUpload;
	LinearLayout layoutNotice;
	
	//布局元素
	ImageView imgNotice;
	TextView tvNoticeLabel;
	ImageView imgVote;
	TextView tvVoteLabel;
	
	ImageView imgScore;
	TextView tvScoreLabel;
	
	//隐藏的部分
	LinearLayout layoutHidden;
	TextView tvFrameRate;
	TextView tvKeyFrameInterval;
	TextView tvVideoBitRate;
	TextView tvVideoMaxBitRate;
	TextView tvScreenResolution;
	TextView tvHardwareEncoder;
	TextView tvVideoCompressSpeed;
	TextView tvHardwareDecoder;
	
	public SocketApplication socketApp;
	//用户存储登录信息
	PreferenceStore userPrefs;
	
	//欢迎标签
	private TextView tvWelcome;
	
	TextView tvMeetingTime;
	
	private TextView tvUserName2;
	
	//进度框
	ProgressDialog progressDialog;
	
	String tencentMeetingUrl;
	
	/**
	 * Stays null until the meeting-info reply connects the socket, which is why onDestroy checks
	 * it before detaching listeners.
	 */
	io.socket.client.Socket socket;
	
	@SuppressLint("NewApi")
	void sendOperation(final int opr){
		// The stream URL is the RTMP base plus the user id, so each user publishes to a path of
		// their own.
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("url", ApiUrls.rtmpUrl + userPrefs.getString("userId", ""));
		String tyNum = userPrefs.getString("tyNum", "");
		// A non-empty "tyNum" wins; with an empty one the real name is sent, e.g. tyNum "" and
		// realName "Li" gives name "Li".
		params.put("name", tyNum.isEmpty() ? userPrefs.getString("realName", "") : tyNum);
		params.put("userId", userPrefs.getString("userId", ""));
		params.put("opr", String.valueOf(opr));
		params.put("mtId", meetingId);
		params.put("roomId", userPrefs.getString("roomId", ""));
		
		RequestManager<TyModel> manager = new RequestManager<TyModel>();
		manager.setOnLoadCompleteListener(new MeetHomeProjectCallback(this, opr));
		// The progress dialog is shown on the top activity of ActivityStack rather than on this
		// one, because the request can start while another screen is in front.
		manager.loadWithDialog(ActivityStack.getInstance().getTopActivity(), "", ApiUrls.projectionUrl, TyModel.class, params);
	}
	
	private void getData(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		
		RequestManager<MeetingInfor> manager = new RequestManager<MeetingInfor>();
		manager.setOnLoadCompleteListener(new MeetingInfoLoadListener(this));
		manager.loadWithDialog(me, "", ApiUrls.mtDetailUrl, MeetingInfor.class, params);
	}
	//退出会议
	private void confirmExit() {
		// While the menu panel is open, back only closes it; a second press then goes through the
		// exit checks.
		if(layoutMenuPanel.getVisibility() == View.VISIBLE){
			layoutMenuPanel.setVisibility(View.GONE);
		}else{
			// Sharing is checked before uploads, so a user who is sharing must stop the share
			// before the upload prompt can appear.
			if(isPushing || isProjecting){
				ConfirmDialog.Builder builder = new ConfirmDialog.Builder(me);
				builder.setTitle("您正在进行屏幕分享，是否取消？");
				builder.setMessage("");
				builder.setNegativeButton("否", new MeetHomeDialogCancelListener(this));
				builder.setPositiveButton("是", new MeetHomeDialogConfirmListener(this));
				builder.setCancelable(false);
				builder.create().show();
			}else{
				// Pending annotation uploads are offered first. Otherwise, with the "hasSpace" extra,
				// the activity finishes without a confirmation dialog.
				if(getIntent().hasExtra("hasSpace")){
					if(SessionState.uploadFiles.size() > 0){
						showUploadWarningForSpace();
					}else{
						dismissFloatMenu();
						releaseResources();
						finish();
					}
				}else if(SessionState.uploadFiles.size() > 0){
					showUploadWarningForExit();
				}else{
					// Same title as showExitConfirmDialog, but built with MeetHomeCancelListener2
					// and MeetHomeExitListener2 instead of that method's listeners.
					ConfirmDialog.Builder builder = new ConfirmDialog.Builder(me);
					builder.setTitle("您确定退出该会议？");
					builder.setMessage("");
					builder.setNegativeButton("否", new MeetHomeCancelListener2(this));
					builder.setPositiveButton("是", new MeetHomeExitListener2(this));
					builder.setCancelable(false);
					builder.create().show();
				}
			}
		}
	}
	
	//设置点击事件
	private void setClickListeners(){
		layoutExit.setOnClickListener(this);
		layoutSpace.setOnClickListener(this);
		layoutAgenda.setOnClickListener(this);
		layoutFiles.setOnClickListener(this);
		layoutVoteList.setOnClickListener(this);
		layoutScore.setOnClickListener(this);
		layoutUpload.setOnClickListener(this);
		
		// Types "4" and "5" get the admin layout chosen in onCreate, so only the views of that
		// layout receive listeners; the same test recurs in setMenuBackground and setServiceBadge
		// and must stay in step with onCreate.
		if(userPrefs.getString("userType", "").equals("4") || userPrefs.getString("userType", "").equals("5")){
			layoutMeetingStatus.setOnClickListener(this);
			layoutAdmin.setOnClickListener(this);
		}else{
			layoutNotice.setOnClickListener(this);
		}
	}
	
	/**
	 * Reports to the server that this user's share has ended; handleProjectionResult calls it when
	 * the permission dialog is cancelled while isPushing is still set.
	 */
	final void stopShareOnServer() {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		params.put("userId", userPrefs.getString("userId", ""));
		
		RequestManager<BaseModel> manager = new RequestManager<BaseModel>();
		manager.setOnLoadCompleteListener(new MeetHomeSyncCallback(this));
		manager.loadWithDialog(ActivityStack.getInstance().getTopActivity(), "", ApiUrls.exitPlayerUrl, BaseModel.class, params);
	}
	
	public void releaseResources(){}
	
	/**
	 * Created in onCreate before initViews; onRestart and setServiceBadge attach them to their
	 * menu layouts.
	 */
	public TextViewAsBadgeControl uploadBadge, adminBadge;
	
	//初始化布局
	private void initViews(){
		// Must run after setContentView, since every lookup reads the layout chosen there, and
		// after userPrefs is set, since the user name is shown from it.
		layoutMenuPanel = (LinearLayout)findViewById(R.id.layoutMenuPanel);
		webView = (X5WebView)findViewById(R.id.meet_home_webView);
		layoutExit = (LinearLayout)findViewById(R.id.layoutExit);
		layoutSpace = (LinearLayout)findViewById(R.id.layoutSpace);
		
		imgLogo = (ImageView)findViewById(R.id.imgAvatar);
		tvMeetingName = (TextView)findViewById(R.id.tvLabelOne);
		tvSubName = (TextView)findViewById(R.id.tvLabelTwo);
		tvTimer = (TextView)findViewById(R.id.tvTimer);
		tvUserName = (TextView)findViewById(R.id.tvUserName);
		tvMeetingTime = (TextView)findViewById(R.id.tvCounter);
		tvHost = (TextView)findViewById(R.id.tvNumber);
		tvWelcome = (TextView)findViewById(R.id.tvWelcome);
		tvSubtitle = (TextView)findViewById(R.id.tvSubTitle);
		tvUserName2 = (TextView)findViewById(R.id.tv_end);
		
		tvWelcome.setText("欢迎参会");
		tvUserName.setText(userPrefs.getString("realName", ""));
		
		tvMessage = (TextView)findViewById(R.id.tvMessage);
		tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		imgBackground = (ImageView)findViewById(R.id.imgShareIcon);
		layoutAgenda = (LinearLayout)findViewById(R.id.layoutAgenda);
		layoutFiles = (LinearLayout)findViewById(R.id.layoutFiles);
		layoutMeetingStatus = (LinearLayout)findViewById(R.id.layoutMeetingStatus);
		layoutAdmin = (LinearLayout)findViewById(R.id.layoutAdmin);
		layoutVoteList = (LinearLayout)findViewById(R.id.layoutVoteList);
		layoutScore = (LinearLayout)findViewById(R.id.layoutScore);
		layoutExtra = (LinearLayout)findViewById(R.id.layoutExtra);
		layoutUpload = (LinearLayout)findViewById(R.id.layoutUpload);
		layoutNotice = (LinearLayout)findViewById(R.id.layoutNotice);
		
		imgNotice = (ImageView)findViewById(R.id.imgNotice);
		tvNoticeLabel = (TextView)findViewById(R.id.tvNoticeLabel);
		imgVote = (ImageView)findViewById(R.id.imgNoticeBadge);
		tvVoteLabel = (TextView)findViewById(R.id.tvNoticeCount);
	
		imgScore = (ImageView)findViewById(R.id.imgScore);
		tvScoreLabel = (TextView)findViewById(R.id.tvScoreLabel);
		
		//隐藏的部分
		layoutHidden = (LinearLayout)findViewById(R.id.layoutHidden);
		tvFrameRate = (TextView)findViewById(R.id.tvMenuOne);
		tvKeyFrameInterval = (TextView)findViewById(R.id.tvMenuTwo);
		tvVideoBitRate = (TextView)findViewById(R.id.tvMenuThree);
		tvVideoMaxBitRate = (TextView)findViewById(R.id.tvMenuFour);
		tvScreenResolution = (TextView)findViewById(R.id.tvMenuFive);
		tvHardwareEncoder = (TextView)findViewById(R.id.tvMenuSix);
		tvVideoCompressSpeed = (TextView)findViewById(R.id.tvMenuSeven);
		tvHardwareDecoder = (TextView)findViewById(R.id.tvMenuEight);
		
		// Hidden at start; per debugMode it is shown only while sharing.
		layoutHidden.setVisibility(View.GONE);
	}
	
	/**
	 * Each event name is bound to one listener. When adding an event here, also add the matching
	 * socket.off call in onDestroy.
	 */
	final void registerEventListeners(){
		// The first ten events use listeners owned by the application object, so the same listener
		// instances are shared with other screens.
		socket.on("user_online", socketApp.userOnlineListener);
		socket.on("close_mt", socketApp.closeMeetingListener);
		socket.on("message_info", socketApp.noticeListener);
		socket.on("save_vote", socketApp.voteListener);	
		
		socket.on("agenda_change", socketApp.agendaChangeListener);
		socket.on("mt_evaluate_ui", socketApp.evaluateEventListener);
		socket.on("mt_file_ui", socketApp.filesEventListener);
		socket.on("mt_vote_ui", socketApp.votelistEventListener);
		socket.on("mt_agenda_ui", socketApp.agendaEventListener);
		socket.on("secreatary_service_refresh", socketApp.adminRefreshListener);
		
		// These eight listeners are fields of this activity, each created with a reference to it
		// when the activity is constructed.
		socket.on("rtmp_media_sync", mediaSyncListener);
		socket.on("rtmp_force_push_screen_end", forcePushEndListener);
		socket.on("rtmp_force_push_screen", forcePushListener);
		socket.on("rtmp_projection_start", projectionStartListener);
		socket.on("rtmp_projection_stop", projectionStopListener);
		socket.on("rtmp_media_exit", mediaExitListener);
		socket.on("pad_chat_new_message", padChatListener);
		socket.on("chat_msg_receive", chatReceiveListener);
	}
	
	/**
	 * Request code for the overlay-permission settings screen; onActivityResult re-checks the
	 * permission when it returns.
	 */
	public final int OVERLAY_PERMISSION_REQUEST = 1100;
	
	/**
	 * Passed to the float menu builder and later changed in place: handleProjectionResult renames
	 * the "同屏" item and updateMyMenuBadge sets badges.
	 */
	ArrayList<FloatMenuItem> menuItems = new ArrayList<FloatMenuItem>();
	
	public boolean isFloatEnabled = false;
	
	String labelOpinion = "意见";
	String labelService = "服务";
	String labelNote = "笔记";
	String labelReview = "评价";
	String labelMirror = "同屏";
	String labelFollow = "跟随";
	String labelProject = "投影";
	String labelTencent = "腾讯";
	String labelVote = "投票";
	
	/**
	 * Parallel to menuIconRes: both hold nine entries, and the label at each index pairs with the
	 * icon at the same index, so any edit must change both arrays.
	 */
	String[] menuLabels = { labelOpinion, labelService, labelNote, labelReview, labelMirror,
			labelFollow, labelProject, labelTencent, labelVote };
	
	int[] menuIconRes = {R.drawable.icon_float_opinion, R.drawable.icon_float_service, R.drawable.icon_float_note, R.drawable.icon_float_review, R.drawable.icon_float_mirror, 
			R.drawable.icon_follow, R.drawable.icon_float_project, R.drawable.icon_float_tencent, R.drawable.icon_float_vote};
			
	FloatMenu floatMenu;
	
	@SuppressLint("ShowToast")
	public void checkOverlayPermission(){
		// Below API 23 no runtime overlay check is made and the menu is shown directly.
		if(Build.VERSION.SDK_INT >= 23){
			if(!Settings.canDrawOverlays(this)){
				Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
				// The "package:" URI opens the overlay settings page for this app rather than the
				// list of all apps.
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST);
				// Returns without showing the menu; it is shown from onActivityResult once the
				// user grants the permission.
				return;
			}
		}
		
		if(!isFloatEnabled){
			showFloatMenu();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		socketApp = (SocketApplication)getApplication();
		
		// Keeps the screen on for the whole time this activity's window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		userPrefs = socketApp.getStore();
		
		// userPrefs must be read before setContentView because the user type decides which layout
		// is inflated.
		if(userPrefs.getString("userType", "").equals("4") || userPrefs.getString("userType", "").equals("5")){
			setContentView(R.layout.act_meet_home_admin);
		}else{
			setContentView(R.layout.act_meet_home);
		}
		meetingId = userPrefs.getString("mtId", "");
		
		uploadBadge = new TextViewAsBadgeControl(this);
		adminBadge = new TextViewAsBadgeControl(this);
		
		initViews();
		// Needs layoutAgenda, so it can only be created after initViews.
		agendaBadge = new BadgeView(this, layoutAgenda);
		setClickListeners();
		
		getData();
		
		mHandler = new TimerHandler(this);
		// Ticks the meeting timer once a second (TimerHandler adds one second per message).
		timer = new Timer();
		timerTask = new MeetHomeTimerTask(this);
		// First tick after one second, then every second, until onDestroy cancels the timer.
		timer.schedule(timerTask, 1000, 1000);
	}
	
	//显示悬浮菜单
	private void showFloatMenu(){
		// Only the first call builds the menu; once floatMenu exists, later calls do nothing and
		// don't re-show it.
		if(floatMenu == null){
			FloatMenu.FloatMenuBuilder builder =
			        new FloatMenu.FloatMenuBuilder();
			builder.withApplication(me.getApplication());
			builder.logo(BitmapFactory.decodeResource(getResources(), floatIconRes));
			builder.drawMenuBackground(true);
			builder.backgroundColor(0xffe4e3e1);
			builder.closeDrawable(getResources().getDrawable(R.drawable.title_close));
			builder.menuItems(menuItems);
			builder.location(1);
			builder.drawBadgeNumber(true);
			floatMenu = builder.build(new MeetHomeMenuClickListener(this));
			
			// Five seconds after the menu is built, MeetHomeRefreshRunnable2 is posted on the main
			// thread.
			new Handler(Looper.getMainLooper()).postDelayed(new MeetHomeRefreshRunnable2(this), 5000);
		}
	}
	
	/**
	 * Fetches the followed-screen info from the server; the reply goes to MeetHomeFollowListener.
	 */
	final void loadScreenInfo(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		
		RequestManager<ScreenModel> manager = new RequestManager<ScreenModel>();
		manager.setOnLoadCompleteListener(new MeetHomeFollowListener(this));
		manager.loadWithDialog(me, "", ApiUrls.followScreenUrl, ScreenModel.class, params);
	}
	
	@Override
	public void onBackPressed() {
		confirmExit();
	}
	
	private BadgeView agendaBadge;
	
	/**
	 * Gives every menu tile of the current layout the same background; the user-type test keeps it
	 * to tiles that exist in the admin or the regular layout.
	 */
	public void setMenuBackground(int resId){
		layoutAgenda.setBackgroundResource(resId);
		layoutSpace.setBackgroundResource(resId);
		layoutFiles.setBackgroundResource(resId);
		layoutVoteList.setBackgroundResource(resId);
		layoutScore.setBackgroundResource(resId);
		layoutUpload.setBackgroundResource(resId);
		
		if(userPrefs.getString("userType", "").equals("4") || userPrefs.getString("userType", "").equals("5")){
			layoutMeetingStatus.setBackgroundResource(resId);
			layoutAdmin.setBackgroundResource(resId);
		}else{
			layoutNotice.setBackgroundResource(resId);
		}
	}
	
	public void setAgendaBadgeVisible(boolean isShow){
		if(isShow)
			agendaBadge.show();
		else
			agendaBadge.hide();
	}
	
	//是否显示岗位服务的标识
	boolean isServiceShown = false;
	
	/**
	 * The flag is always stored, since onClick passes it to AdminActivity as "isServiceShow", but
	 * the badge is drawn only for admin user types, with a count of 1 or 0.
	 */
	public void setServiceBadge(boolean isShow){
		isServiceShown = isShow;
		if(userPrefs.getString("userType", "").equals("4") || userPrefs.getString("userType", "").equals("5")){
			adminBadge.setBadgeCount(isShow ? 1 : 0);
			adminBadge.setBackground(getResources().getDrawable(R.drawable.icon_msg_notice));
			adminBadge.setTargetView(layoutAdmin);
		}
	}
	
	/**
	 * Reached from the exit tile once no share is active and no uploads are pending.
	 */
	public void showExitConfirmDialog(){
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(me);
		builder.setTitle("您确定退出该会议？");
		builder.setMessage("");
		builder.setNegativeButton("否", new MeetHomeCancelListener(this));
		builder.setPositiveButton("是", new MeetHomeExitListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	//将累计的毫秒数显示为时、分
	public void updateTimerText(){
		// Hours are not capped at 24: days are folded back into hours. For elapsedMillis
		// 90,061,000 this gives 1 day, 1 hour, 1 minute, so displayHours is 25 and the text reads
		// "计时: 25 时 1分".
		long oneDayMillis = 1000 * 60 * 60 * 24;
		long totalDays = elapsedMillis / oneDayMillis;
		long totalHours = (elapsedMillis % oneDayMillis) / (1000 * 60 * 60);
		long totalMinutes = (elapsedMillis % (1000 * 60 * 60)) / (1000 * 60);
		long totalSeconds = (elapsedMillis % (1000 * 60)) / 1000;
		
		long displayHours = totalDays * 24 + totalHours;
		
		tvTimer.setText("计时: " + displayHours + " 时 " + totalMinutes + "分");
	}
	
	public void dismissFloatMenu(){
		// Safe to call before the menu was ever built; onDestroy and the exit paths call it.
		if(floatMenu != null){
			floatMenu.hide();
		}
	}
	
	/**
	 * Every item titled "我的" gets the badge "8" before the whole list is handed back to the menu;
	 * floatMenu must already be built by showFloatMenu, or setItems fails on null.
	 */
	public void updateMyMenuBadge(){
		for(FloatMenuItem item : menuItems){
			if(TextUtils.equals(item.getTitle(), "我的")){
				item.badge = String.valueOf(8);
			}
		}
		floatMenu.setItems(menuItems);
	}
	
	/**
	 * Shown on the top activity, since it can be triggered while another screen is in front; not
	 * cancelable, so the user must pick one of the two buttons.
	 */
	public void showUploadWarningForSpace(){
		Activity activity = ActivityStack.getInstance().getTopActivity();
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
		builder.setTitle("您有批注文件未上传。若不上传，将无法保存批注记录。是否先上传批注，再退出会议？");
		builder.setMessage("");
		builder.setNegativeButton("否", new ReturnToSpaceClickListener(this));
		builder.setPositiveButton("是", new UploadFilesConfirmListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	/**
	 * Same prompt as showUploadWarningForSpace but with different button listeners, for an exit
	 * that was not started from the space.
	 */
	public void showUploadWarningForExit(){
		Activity activity = ActivityStack.getInstance().getTopActivity();
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
		builder.setTitle("您有批注文件未上传。若不上传，将无法保存批注记录。是否先上传批注，再退出会议？");
		builder.setMessage("");
		builder.setNegativeButton("否", new MeetHomeRetryListener(this));
		builder.setPositiveButton("是", new MeetHomeUploadListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		// One intent serves every case: cases that end in return handle their own navigation,
		// while cases that break fall through to the single startActivity at the end.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.layoutExit:
				if(isPushing || isProjecting){
					ConfirmDialog.Builder builder = new ConfirmDialog.Builder(me);
					builder.setTitle("您正在进行屏幕分享，是否取消？");
					builder.setMessage("");
					builder.setNegativeButton("否", new MeetHomeDialogListener(this));
					builder.setPositiveButton("是", new MeetHomeDialogConfirmListener2(this));
					builder.setCancelable(false);
					builder.create().show();
				}else{
					// The "hasSpace" extra changes only the no-upload outcome: with it the
					// activity finishes at once, without it the exit confirmation dialog is shown.
					if(getIntent().hasExtra("hasSpace")){
						if(SessionState.uploadFiles.size() > 0){
							showUploadWarningForSpace();
						}else{
							dismissFloatMenu();
							releaseResources();
							finish();
						}
					}else{
						if(SessionState.uploadFiles.size() > 0){
							showUploadWarningForExit();
						}else{
							showExitConfirmDialog();
						}
					}
				}
				return;
			case R.id.layoutSpace:
				if(isPushing || isProjecting){
					ConfirmDialog.Builder builder = new ConfirmDialog.Builder(me);
					builder.setTitle("您正在进行屏幕分享，是否取消？");
					builder.setMessage("");
					builder.setNegativeButton("否", new MeetHomeNoOpDialogListener(this));
					builder.setPositiveButton("是", new MeetHomeStopDialogListener(this));
					builder.setCancelable(false);
					builder.create().show();
				}else{
					// Unlike the exit tile, this path always opens MtSpaceActivity and finishes
					// itself when no uploads are pending, whatever the intent extras.
					if(SessionState.uploadFiles.size() > 0){
						showUploadWarningForSpace();
					}else{
						releaseResources();
						intent.setClass(me, MtSpaceActivity.class);
						startActivity(intent);
						finish();
					}	
				}
				return;
			case R.id.layoutAgenda:
				intent.setClass(me, AgendaActivity.class);
				startActivity(intent);
				// Opening the agenda counts as having seen the change, so the agenda badge is
				// hidden.
				setAgendaBadgeVisible(false);
				return;
			case R.id.layoutFiles:
				intent.setClass(me, FilesActivity.class);
				break;
			case R.id.layoutMeetingStatus:
				intent.setClass(me, YuhuiqkActivity.class);
				break;
			case R.id.layoutAdmin:
				intent.setClass(me, AdminActivity.class);
				// Tells AdminActivity whether the service badge was showing when the tile was
				// tapped.
				intent.putExtra("isServiceShow", this.isServiceShown);
				break;
			case R.id.layoutVoteList:
				intent.setClass(me, VotelistActivity.class);
				break;
			case R.id.layoutUpload:
				if(SessionState.uploadFiles.size() > 0){
					// Cleared first so repeated taps don't queue the same files twice; the copy is
					// a snapshot of SessionState.uploadFiles at the moment of the tap.
					pendingUploads.clear();
					for(int i = 0; i < SessionState.uploadFiles.size(); i++){
						pendingUploads.add(SessionState.uploadFiles.get(i));
					}
					uploadAnnotationFiles();
				}else{
					Toaster.showShort(me, "当前无可上传的批注文件");
				}
				return;
			case R.id.layoutScore:
				intent.setClass(me, ScoreActivity.class);
				break;
			case R.id.layoutNotice:
				intent.setClass(me, NoticeActivity.class);
				break;
			default:
				return;
		}
		startActivity(intent);
	}
	
	/**
	 * The files UploadFileTask works through; filled only from the upload tile.
	 */
	List<UploadFile> pendingUploads = new ArrayList<UploadFile>();
	
	final void uploadAnnotationFiles(){
		// Each call starts a new thread, so the upload work stays off the UI thread;
		// UploadFileTask gets this activity and works from its fields.
		new Thread(new UploadFileTask(this)).start();
	}
	
	@SuppressLint("NewApi")
	private void requestStartScreenShare(){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		params.put("userId", userPrefs.getString("userId", ""));
		params.put("roomId", userPrefs.getString("roomId", ""));

		RequestManager<ScreenModel> manager = new RequestManager<ScreenModel>();
		manager.setOnLoadCompleteListener(new MeetHomeScreenListener(this));
		manager.loadWithDialog(me, "", ApiUrls.syncScreenUrl, ScreenModel.class, params);
	}

	/**
	 * Sent to BackgroudService as "publishURL"; it stays null unless assigned before the service
	 * is started.
	 */
	String publishUrl;
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == REQUEST_CODE_PROJECTION) {
			handleProjectionResult(requestCode, resultCode, data);
		}else if(requestCode == OVERLAY_PERMISSION_REQUEST){
			// The permission is checked again here because the settings screen returns the same
			// result code whether or not the user granted it.
			if(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)){
				Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
				if(!isFloatEnabled){
					showFloatMenu();
				}
			}
		}
	}
	
	public void handleProjectionResult(int requestCode, int resultCode, Intent data){
		// On a cancelled or denied dialog no projection data is kept, and a share the server still
		// counts as active is ended.
		if(resultCode != Activity.RESULT_OK){
			String msg;
			Activity activity = ActivityStack.getInstance().getTopActivity();
			if(shareType == 1){
				if(isPushing){
					stopShareOnServer();
				}
				msg = "你已取消屏幕分享";
			}else if(shareType == 2){
				msg = "你已取消投影操作";
			}else{
				return;
			}
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}else{
			// The code and data are stored so they can be sent to the publishing service.
			this.resultCode = resultCode;
			projectionData = data;
			if(shareType == 1){
				if(isPushing){
    				for(int i = 0; i < menuItems.size(); i++){
						// Renaming "同屏" to "同屏中" marks that item as running; the loop changes
						// every item with that title.
						if(menuItems.get(i).getTitle().equals("同屏")){
							menuItems.get(i).setTitle("同屏中");
						}
					}		 	
		        	Intent intent = new Intent(me, BackgroudService.class);
		        	intent.putExtra("resultCode", this.resultCode);
		        	intent.putExtra("data", projectionData);
		        	intent.putExtra("publishURL", publishUrl);
		        	startService(intent);
				}else{
					requestStartScreenShare();
				}
			}else if(shareType == 2){
				// Operation 1 is sent for projection; the server call goes through sendOperation
				// with the stored stream URL and name.
				sendOperation(1);
			}
		}
	}
	
	int floatIconRes = R.drawable.icon_float_logo;
	boolean isFloatMenuInitialized = false;
	
	String failedUploadNames = "";
	String meetingName;
	// The meeting's debug setting: shows the encoder panel (layoutHidden) while sharing.
	boolean debugMode;
	boolean isFirstLoad = true;
	String lastChatMessage = "";
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the once-a-second ticks so the timer thread no longer posts to this destroyed
		// activity.
		timer.cancel();
		// The publishing service would keep running after this screen closes, so it is stopped
		// whenever a push or projection flag is still set.
		if(isPushing || isProjecting){
			Intent intent = new Intent(me, BackgroudService.class);
			stopService(intent);
		}
		
		dismissFloatMenu();
		// socket is set once the meeting info reply has connected the socket.
		if(socket != null){
			// Disconnects through the application before detaching the listeners; every event
			// registered in registerEventListeners is turned off below with the same listener
			// instance.
			socketApp.disconnect();
		
			socket.off("user_online", socketApp.userOnlineListener);
			socket.off("close_mt", socketApp.closeMeetingListener);
			socket.off("message_info", socketApp.noticeListener);
			socket.off("save_vote", socketApp.voteListener);
		
			socket.off("agenda_change", socketApp.agendaChangeListener);
			socket.off("mt_evaluate_ui", socketApp.evaluateEventListener);
			socket.off("mt_file_ui", socketApp.filesEventListener);
			socket.off("mt_vote_ui", socketApp.votelistEventListener);
			socket.off("secreatary_service_refresh", socketApp.adminRefreshListener);
			socket.off("mt_agenda_ui", socketApp.agendaEventListener);
		
			socket.off("rtmp_media_sync", mediaSyncListener);
			socket.off("rtmp_force_push_screen_end", forcePushEndListener);
			socket.off("rtmp_projection_stop", projectionStopListener);
			socket.off("rtmp_media_exit", mediaExitListener);
			socket.off("rtmp_force_push_screen", forcePushListener);
			socket.off("rtmp_projection_start", projectionStartListener);
			socket.off("pad_chat_new_message", padChatListener);
			socket.off("chat_msg_receive", chatReceiveListener);
		}
		
		// Deletes everything under the external "paperlessMt/" folder, empties the pending
		// upload list and drops the locally saved note. None of them survive leaving this screen.
		FileUtils.deleteContents(StorageUtils.getExternalFile(me, "paperlessMt/").getAbsolutePath());
		SessionState.uploadFiles.clear();//清空数据
		SessionState.noteDraft = "";
		// These flags are static, so they are reset here or the next instance would start
		// believing a share is still running.
		isFollowingShare = false;
		isPushing = false;
		isProjecting = false;
	}
	
	/**
	 * One listener per socket event; registerEventListeners and onDestroy must use these same
	 * instances, because off() needs the listener that was passed to on().
	 */
	public io.socket.emitter.Emitter.Listener mediaSyncListener = new MeetEventListener(this);
	public io.socket.emitter.Emitter.Listener forcePushEndListener = new MeetHomeStopShareListener(this);
	public io.socket.emitter.Emitter.Listener projectionStopListener = new MeetHomeCallback(this);
	public io.socket.emitter.Emitter.Listener projectionStartListener = new MeetHomeConnectListener(this);
	public io.socket.emitter.Emitter.Listener forcePushListener = new MeetHomeShareListener(this);
	public io.socket.emitter.Emitter.Listener mediaExitListener = new MeetHomeListener(this);
	public io.socket.emitter.Emitter.Listener padChatListener = new MeetHomeSocketListener(this);
	public io.socket.emitter.Emitter.Listener chatReceiveListener = new MeetHomeWebChatListener(this);
	
	public static boolean isProjecting;
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user comes back from a screen started here, so the count reflects
		// annotation files added meanwhile; the expression equals the list size.
		uploadBadge.setBadgeCount(SessionState.uploadFiles.size() > 0 ? SessionState.uploadFiles.size() : 0);
		uploadBadge.setBackground(getResources().getDrawable(R.drawable.icon_msg_notice));
		uploadBadge.setTargetView(layoutUpload);
		// Shows the menu again after returning, but only if showFloatMenu has already built it.
		if(floatMenu != null){
			floatMenu.show();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public static boolean isFollowingShare;
	
	/**
	 * The upload posts the fileId, mtId, the file at path and loginKey to uploadPersonMtFileUrl;
	 * the index and key are passed on to FileUploadCallback together with this activity.
	 */
	public void uploadFile(int index, String key, String path){
		c.c.a.c.d_2 params = new c.c.a.c.d_2();
		c.c.a.c_2 utils = new c.c.a.c_2();
		utils.a(20000);
		params.a("fileId", key);
		params.a("mtId", meetingId);
		params.a("mtFile", new File(path));
		params.a("loginKey", userPrefs.getString("loginKey", ""));
		utils.a(c.c.a.c.b.c_2.a_2.POST, ApiUrls.uploadPersonMtFileUrl, params, new FileUploadCallback(this, index, key));
	}
}
