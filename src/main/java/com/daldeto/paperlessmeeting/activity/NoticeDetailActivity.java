/*
 * Shows one notice, fetched by its msgId, and lets the user answer attend or not attend. onCreate
 * reads the extras, wires the back and menu areas and calls getData, whose
 * NoticeDetailLoadCallback renders the HTML into contentWebView and shows or hides menuLayout. A
 * menu tap opens a QuickAction whose item listener either calls submitAttend(true) or opens the
 * reject-reason dialog. Fields that the helper listener classes read or write are package-private.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.ActionItem;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.NoticeModel;
import com.daldeto.paperlessmeeting.view.QuickAction;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.devlib.ui.activity.BaseActivity;

import java.util.HashMap;

// 消息详情页面
public class NoticeDetailActivity extends BaseActivity {
	
	/**
	 * From the "msgId" intent extra; if it is missing, getData sends null and submitAttend sends
	 * the text "null" through String.valueOf.
	 */
	private String msgId;
	private PreferenceStore prefs;
	
	private LinearLayout backLayout;
	/**
	 * Package-private so NoticeDetailLoadCallback can show it only when there is content to
	 * answer.
	 */
	LinearLayout menuLayout;
	
	WebView contentWebView;
	
	/**
	 * Anchor view the QuickAction popup is shown against.
	 */
	private TextView menuAnchor;
	
	/**
	 * Same forwarding as the other screens: projection results go to a running MeetHomeActivity,
	 * everything else is dropped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Activity hostActivity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (hostActivity != null) {

			MeetHomeActivity homeActivity = (MeetHomeActivity) hostActivity;

			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				homeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}

	}
	
	/**
	 * From the "flag" extra, default 0; 0 marks NoticeListFragment3 for a mark-read pass, 1 marks
	 * NoticeListFragment2 for refresh, other values touch neither.
	 */
	int noticeType;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		
		// The cast requires the application class to be GlobalApplication; the store supplies
		// loginKey for every request.
		prefs = ((GlobalApplication) getApplicationContext()).getStore();
		
		msgId = getIntent().getStringExtra("msgId");
		noticeType = getIntent().getIntExtra("flag", 0);
		
		contentWebView = (WebView) findViewById(R.id.contentWebView);
		
		backLayout = (LinearLayout) findViewById(R.id.back);
		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
		
		menuAnchor = (TextView) findViewById(R.id.menuAnchor);
		
		backLayout.setOnClickListener(new FinishClickListener(this));
		
		menuLayout.setOnClickListener(new NoticeDetailMenuListener(this));
		
		// Called last, so every view the load callback touches already exists.
		getData();
		
	}
	
	
	/**
	 * Action ids 1 and 3 must match the cases in NoticeDetailMenuItemListener; any other id is
	 * ignored there and leaves the menu open.
	 */
	final void showMenu() {
		
		QuickAction menu = new QuickAction(me, 1);
		
		ActionItem attendItem = new ActionItem(1, "参加", null);		
		attendItem.setSticky(true);		
		menu.addItem(attendItem, 0);
		
		ActionItem rejectItem = new ActionItem(3, "不参加", null);
		rejectItem.setSticky(true);
		menu.addItem(rejectItem, 2);
		
		menu.show(menuAnchor);
		
		// The item listener gets the menu so it can dismiss it after a handled pick.
		menu.setOnItemClickListener(new NoticeDetailMenuItemListener(this, menu));		
		
	}
	
	final void showRejectReasonDialog() {
		
		LayoutInflater inflater = getLayoutInflater();
    	View reasonLayout = inflater.inflate(R.layout.reject_reason, null);
  
    	AlertDialog dialog = new AlertDialog.Builder(me, R.style.dialog).create();
    	
    	dialog.setView(reasonLayout);
    	// The dialog is shown first and its window content is then replaced. Views must therefore
    	// be looked up through window.findViewById, not in reasonLayout.
    	dialog.show();
    	
    	// Tapping outside does not close it; only the cancel button or the confirm handler can.
    	dialog.setCanceledOnTouchOutside(false);
    			
    	Window window = dialog.getWindow();
    	window.setContentView(R.layout.reject_reason);
    	
    	TextView cancelBtn = (TextView) window.findViewById(R.id.cancelBtn);
    	TextView confirmBtn = (TextView) window.findViewById(R.id.confirmBtn);
    	
    	EditText reasonEdit = (EditText) window.findViewById(R.id.reasonEdit);
    	reasonEdit.setFocusable(true);
    	
    	TextView lenText = (TextView) window.findViewById(R.id.lenText);
    	
    	// Cancel only dismisses; confirm gets the edit box and the dialog so it can read the text
    	// and close it.
    	cancelBtn.setOnClickListener(new NoticeDetailDismissListener(this, dialog));
    	confirmBtn.setOnClickListener(new RejectReasonClickListener(this, reasonEdit, dialog));
    	
    	// lenText is handed to the watcher so it can track the typed reason's length.
    	reasonEdit.addTextChangedListener(new ReasonLengthWatcher(this, lenText));
    	
	}
	
	/**
	 * Sent as "attendmsg" by submitAttend(false); package-private so it can be set outside this
	 * class before that call.
	 */
	String rejectReason;
	
	
	// ***********************************************  webservice ******************************************** 
	
	private void getData() {	
		
		HashMap<String, String> params = new HashMap<String, String>();
		// A missing loginKey is sent as an empty string, not left out.
		params.put("loginKey", prefs.getString("loginKey", ""));
		params.put("msgId", msgId);		
		
		RequestManager<NoticeModel> manager = new RequestManager<NoticeModel>();
		manager.setOnLoadCompleteListener(new NoticeDetailLoadCallback(this));
		// The empty message string is passed as the load dialog's text.
		manager.loadWithDialog(me, "", ApiUrls.mtMsgDetailUrl, NoticeModel.class, params);		
		
	}
	
	/**
	 * true posts to the attend URL. false posts to the no-attend URL and adds rejectReason. Both
	 * replies go to NoticeDetailLoadCallback2.
	 */
	final void submitAttend(boolean attend) {
		
		String api;
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("loginKey", prefs.getString("loginKey", ""));
		params.put("msgId", String.valueOf(msgId));
		
		// Only the no-attend request carries attendmsg, so rejectReason matters only on this path.
		if (!attend) { //不参加
			
			params.put("attendmsg", rejectReason);
			api = ApiUrls.mtMsgNoAttendUrl;
						
		} else {
			api = ApiUrls.mtMsgAttendUrl;
		}
		
		// Both answers parse into BaseModel and share one callback.
		RequestManager<BaseModel> manager = new RequestManager<BaseModel>();
		manager.setOnLoadCompleteListener(new NoticeDetailLoadCallback2(this));
		manager.loadWithDialog(me, "", api, BaseModel.class, params);
		
	}
	
}
