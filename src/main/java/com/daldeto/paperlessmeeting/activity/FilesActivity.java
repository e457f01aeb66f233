/*
 * Shows a meeting's folders and files and hosts the actions on them: a quick-action popup whose
 * items depend on the stored userType and isEmailDownload values, an annotation dialog for
 * choosing staff recipients, e-mailing the selected files, and submitting a file-and-staff
 * selection. Requests go through RequestManager.loadWithDialog with the stored mtId and loginKey,
 * and each is answered by its own callback object in this package, which works on this activity's
 * package-visible fields. Several fields are static, so code outside the instance reaches the
 * views of the latest screen or dialog. A personal file is uploaded one at a time through
 * uploadFile, with its own callback carrying a progress index.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.FileListAdapter;
import com.daldeto.paperlessmeeting.adapter.StaffAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.ActionItem;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.MtFileModel;
import com.daldeto.paperlessmeeting.model.MtFolderFile;
import com.daldeto.paperlessmeeting.model.MtFolderModel;
import com.daldeto.paperlessmeeting.model.StaffModel;
import com.daldeto.paperlessmeeting.model.StaffResult;
import com.daldeto.paperlessmeeting.model.UploadFile;
import com.daldeto.paperlessmeeting.view.QuickAction;
import com.daldeto.paperlessmeeting.view.TextViewAsBadgeControl;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilesActivity extends BaseActivity {

	/** 用于菜单配置PopupWindow的气泡 */
	public TextViewAsBadgeControl badgeView;

	/** 发批注中所选接收人员的名字 */
	public static List<String> recipientNames = new ArrayList<String>();
	
	/** 发批注中人员列表 **/
	List<StaffModel> staffList = new ArrayList<StaffModel>();
	
	/** 发批注中与搜索文字匹配的人员列表 **/
	List<StaffModel> matchedStaff = new ArrayList<StaffModel>();
	
	// =====自定义控件和变量=======
	private Button submitButton;

	private PreferenceStore prefs;
	/**
	 * Folder data for folderList, received through FilesLoadCallback.
	 */
	List<MtFolderModel> folders = new ArrayList<MtFolderModel>();

	/**
	 * 会议id
	 */
	private String meetingId;

	/**
	 * Static like countText, attachmentLayout and selectAllBox; showAnnotationDialog replaces it
	 * each time it opens, backed by the static recipientNames list.
	 */
	public static ArrayAdapter<String> recipientNameAdapter;
	public static TextView countText;

	QuickAction actionPopup;

	RelativeLayout operationBar;

	public static LinearLayout attachmentLayout;

	ExpandableListView folderList;

	/**
	 * Current file selection; submitFileSelection and email both turn its fileId values into a
	 * comma list.
	 */
	List<MtFileModel> files = new ArrayList<MtFileModel>();

	public static CheckBox selectAllBox;

	private ActionItem annotationItem;

	ImageView previewImage;

	FileListAdapter folderAdapter;

	ProgressDialog progressDialog;

	private EditText annotationInput;

	private LinearLayout backLayout;

	String failedUploadNames = "";

	/**
	 * Read in onRestart: false puts the upload badge on attachmentLayout, true on the popup's
	 * first item.
	 */
	boolean popupShowing = false;

	/**
	 * Null until a service is started with it; onDestroy stops that service only when it is set.
	 */
	Intent serviceIntent;

	/**
	 * Files with their upload state; uploadFile sends one file at a time and tags the callback
	 * with a progress index.
	 */
	List<UploadFile> uploads = new ArrayList<UploadFile>();
	
	/** 人员列表适配器 **/
	StaffAdapter gridAdapter;

	int actionMode;

	TextView titleText;

	TextView operationTitleText;

	/**
	 * 获取人员列表
	 */
	private void loadStaffList() {
		// Staff for the recipient grid; the StaffResult goes to StaffDataCallback.
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("mtId", meetingId);
		requestParams.put("loginKey", prefs.getString("loginKey", ""));
		RequestManager<StaffResult> requestManager = new RequestManager<StaffResult>();
		requestManager.setOnLoadCompleteListener(new StaffDataCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.distributionSlipUrl, StaffResult.class,
				requestParams);
	}
	
	/**
	 * 提交所选人员
	 */
	final void submitFileSelection() {
		// Sends every file in files and every staff member with isSelect set, each as a comma
		// list. Example: files 5 and 8 with staff 2 chosen: "5,8," and "2," lose their last
		// character and become "5,8" and "2".
		String fileIds = "";

		for (int i = 0; i < files.size(); i++) {
			fileIds += files.get(i).fileId + ",";
		}
		
		String staffIds = "";
		for (int i = 0; i < staffList.size(); i++) {
			if(staffList.get(i).isSelect) {
				staffIds += staffList.get(i).staffId + ",";
			}
		}
		
		// Cutting the last character assumes each list has at least one entry, so that the cut
		// character is the trailing comma.
		fileIds = fileIds.substring(0, fileIds.length() - 1);
		staffIds = staffIds.substring(0, staffIds.length() - 1);
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("loginKey", prefs.getString("loginKey", ""));
		paramsMap.put("mtId", meetingId);
		paramsMap.put("fileId", fileIds);
		paramsMap.put("staffId", staffIds);

		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new FilesApplyCallback(this));
		
		requestManager.loadWithDialog(me, "", ApiUrls.distributionSlipSendUrl, BaseModel.class,
				paramsMap);
	}
	

	/**
	 * 设置弹出式菜单
	 */
	private void setupActionPopup() {
		// 设置要显示的 actionitem，加载actionpopup
		actionPopup = new QuickAction(this, 1);

		// 发批注
		annotationItem = new ActionItem(1, "上传批注", null);
		annotationItem.setSticky(true);
		actionPopup.addItem(annotationItem, 0);

		// 通过用户类型（userType）判断各自的角色
		if (prefs.getString("userType", "").equals("3")) {
			ActionItem pdfItem;
			// isEmailDownload defaults to true when not stored, so the e-mail item shows unless it
			// was saved as false.
			boolean isEmailDownload = prefs.getBoolean("isEmailDownload", true); // 是否允许下载至邮箱

			if (isEmailDownload) {
				pdfItem = new ActionItem(2, "下载至邮箱", null);
				pdfItem.setSticky(true);
				actionPopup.addItem(pdfItem, 2);
			}
		} else {

			if (prefs.getBoolean("isEmailDownload", true)) {
				// 下载至邮箱
				ActionItem pdfItem = null;
				pdfItem = new ActionItem(2, "下载至邮箱", null);
				pdfItem.setSticky(true);
				// For these users the e-mail item goes in slot 1, ahead of circulation in slot 2;
				// for userType "3" the same item uses slot 2.
				actionPopup.addItem(pdfItem, 1);
			}

			// 文件传阅
			ActionItem shareItem = new ActionItem(3, "文件传阅", null);
			shareItem.setSticky(true);
			actionPopup.addItem(shareItem, 2);
		}

		// 设置popup消失
		actionPopup
				.setOnDismissListener(new FilesPopupDismissListener(this));

		// 设置menu项单击事件
		actionPopup.setOnItemClickListener(new FilesMenuItemClickListener(this));
	}

	/**
	 * 准备发批注界面
	 */
	final void showAnnotationDialog() {
		// Clears the shared name list before a fresh adapter is built over it, so names from a
		// previous dialog do not show again.
		recipientNames.clear();
		gridAdapter = new StaffAdapter(me);
		recipientNameAdapter = new ArrayAdapter<String>(me, R.layout.file_name_item, R.id.file_name_item_name, recipientNames);
		
		AlertDialog.Builder builder = null;
		
		View customView = getLayoutInflater().inflate(
				R.layout.dialog_window_files, null);
		
		builder = new AlertDialog.Builder(me);
		AlertDialog alertdialog = builder.create();
		alertdialog.setView(customView);
		// The window exists only after show(); setContentView then replaces its content with a new
		// inflation of dialog_window_files, and every view below is found in that window.
		alertdialog.show();
		alertdialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = alertdialog.getWindow();
		dialogWindow.setContentView(R.layout.dialog_window_files);
		TextView cancelText = (TextView) dialogWindow
				.findViewById(R.id.text_cancel);
		TextView confirmText = (TextView) dialogWindow
				.findViewById(R.id.text_confirm);
		EditText searchEditText = (EditText) dialogWindow.findViewById(R.id.search_box);
		ImageView clearImage = (ImageView) dialogWindow.findViewById(R.id.clear_image);
		selectAllBox = (CheckBox) dialogWindow.findViewById(R.id.check_box);
		
		GridView staffGridView = (GridView) dialogWindow.findViewById(R.id.grid_view);
		staffGridView.setAdapter(gridAdapter);
		annotationInput = (EditText) dialogWindow.findViewById(R.id.annotation_edit);
		countText = (TextView) dialogWindow.findViewById(R.id.text_count);
		
		GridView fileGridView = (GridView) dialogWindow.findViewById(R.id.grid_view_file);
		fileGridView.setAdapter(recipientNameAdapter);
		EditText annotationEdit = (EditText) dialogWindow.findViewById(R.id.annotation_edit);
		TextView annotationInCount = (TextView) dialogWindow.findViewById(R.id.num_text);
		
		// Typing in the search box goes to SearchTextWatcher, which receives the clear icon as
		// well as the search field.
		searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearImage, searchEditText));
		// 清空已输入的内容
		clearImage.setOnClickListener(new FilesClearClickListener(this, searchEditText));
		// 全选
		selectAllBox.setOnClickListener(new FilesSelectAllClickListener(this, clearImage));
		// 取消
		cancelText.setOnClickListener(new FilesClearClickListener2(this, alertdialog));
		// 确定
		confirmText.setOnClickListener(new FilesSubmitClickListener(this, alertdialog));
		// 批注的输入监听
		annotationEdit.addTextChangedListener(new AnnotationTextWatcher(this, annotationInCount));
		
		// Staff are requested only after the grid and all listeners are wired, so
		// StaffDataCallback can fill gridAdapter as soon as the data arrives.
		loadStaffList();
	}

	/**
	 * BackgroundTask runs on a new thread, off the main thread.
	 */
	final void startBackgroundTask() {
		// 在后台线程中执行
		Runnable r = new BackgroundTask(this);

		new Thread(r).start();
	}

	/**
	 * 获取文件夹数据
	 */
	private void getData() {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("loginKey", prefs.getString("loginKey", ""));
		requestParams.put("mtId", meetingId);

		RequestManager<MtFolderFile> requestManager = new RequestManager<MtFolderFile>();
		requestManager.setOnLoadCompleteListener(new FilesLoadCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.mtFilesUrl,
				MtFolderFile.class, requestParams);
	}

	/**
	 * Sends one file at filePath with fileId, mtId and loginKey to ApiUrls.uploadPersonMtFileUrl;
	 * the keys are those the server expects. UploadCallback receives progressIndex and fileId to
	 * tell which upload the reply belongs to.
	 */
	public void uploadFile(int progressIndex, String fileId, String filePath) {

		c.c.a.c.d_2 params = new c.c.a.c.d_2();
		c.c.a.c_2 finalHttp = new c.c.a.c_2();
		finalHttp.a(20000);

		// 和后台约定的传过去的键值对
		params.a("fileId", fileId);
		params.a("mtId", meetingId);
		params.a("mtFile", new File(filePath));
		params.a("loginKey", prefs.getString("loginKey", ""));

		finalHttp.a(c.c.a.c.b.c_2.a_2.POST, ApiUrls.uploadPersonMtFileUrl, params, new UploadCallback(
				this, progressIndex, fileId));
	}

	/**
	 * pdf邮件
	 * */
	public void email() {
		// Each file id is written followed by a comma, including the last, e.g. "5,8,"; an empty
		// selection sends an empty string.
		String fileIds = "";

		for (int i = 0; i < files.size(); i++) {
			fileIds += files.get(i).fileId + ",";
		}

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fileIds", String.valueOf(fileIds));
		paramsMap.put("mtId", String.valueOf(meetingId));
		paramsMap.put("loginKey", prefs.getString("loginKey", ""));

		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new FilesMailCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.downloadMailBoxUrl,
				BaseModel.class, paramsMap);
	}

	// ===============主程序========================================

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands a result back to MeetHomeActivity, but only for REQUEST_CODE_PROJECTION and only
		// while that activity is on the ActivityStack.
		Activity activity = ActivityStack.getInstance().findActivity(
				MeetHomeActivity.class);

		if (activity != null) {
			MeetHomeActivity activity2 = (MeetHomeActivity) activity;

			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				activity2.handleProjectionResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files);

		prefs = ((GlobalApplication) getApplicationContext()).getStore();
		// Keeps the screen on while this activity's window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 界面常亮
		meetingId = prefs.getString("mtId", "");
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		attachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
		previewImage = (ImageView) findViewById(R.id.preview_image);
		folderList = (ExpandableListView) findViewById(R.id.file_list);
		operationBar = (RelativeLayout) findViewById(R.id.empty_layout);
		titleText = (TextView) findViewById(R.id.title_text);
		operationTitleText = (TextView) findViewById(R.id.operation_title_text);
		submitButton = (Button) findViewById(R.id.button_submit);

		getData();
		setupActionPopup();

		// Created after setupActionPopup, and onRestart assumes it exists; onCreate always runs
		// before the first onRestart.
		badgeView = new TextViewAsBadgeControl(this); // 小菜单的红点

		backLayout.setOnClickListener(new FilesBackClickListener(this));
		attachmentLayout.setOnClickListener(new ShowGuideClickListener(this));
		submitButton.setOnClickListener(new FilesSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (serviceIntent != null)
			stopService(serviceIntent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The badge shows how many entries SessionState.uploadFiles holds; an empty list sets it
		// to 0.
		if (SessionState.uploadFiles.size() > 0) {
			badgeView.setBadgeCount(SessionState.uploadFiles.size());
		} else {
			badgeView.setBadgeCount(0);
		}
		badgeView.setBackground(getResources().getDrawable(
				R.drawable.red_badge_bg));

		if (!popupShowing) {
			badgeView.setTargetView(attachmentLayout);
		} else {
			// Item 0 is the annotation entry, which setupActionPopup always adds.
			badgeView.setTargetView(actionPopup.getItemView(0));
		}

	}

}
