/*
 * Note screen for the meeting whose mtId is stored in preferences. onCreate binds the views and
 * listeners, then shows SessionState.noteDraft if it has text or fetches the saved note from
 * ApiUrls.noteUrl through NotesLoadListener. saveNote posts the edited note to
 * ApiUrls.noteSubmitUrl. On success NoteSaveCallback copies it into SessionState.noteDraft, so
 * reopening the screen uses that copy without a request. email posts the note to
 * ApiUrls.downloadPersonalNoteUrl, and showDownloadConfirmDialog offers this next to a plain
 * dismiss. onActivityResult forwards projection results to a running MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.NoteModel;
import com.daldeto.paperlessmeeting.view.LinEditText;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.StringUtils;

import java.util.HashMap;

/**
 * 笔记activity
 */
public class NotesActivity extends BaseActivity {

	private PreferenceStore preferences;

	/**
	 * Read once in onCreate from the stored mtId; empty if none is stored, and sent as is with
	 * every request.
	 */
	private String meetingId;

	private LinearLayout shareLayout;

	private Button localSaveButton;

	private Button clearButton;

	private LinearLayout closeLayout;

	ImageView shareIconView;

	/**
	 * NoteSaveCallback reads this after a successful save, so the draft it stores is the text
	 * present when the reply arrives.
	 */
	LinEditText noteEdit;

	/**
	 * 加载笔记
	 */
	private void loadNotes() {
		// 封装参数

		HashMap<String, String> _params = new HashMap<String, String>();
		// Missing loginKey is sent as an empty string.
		_params.put("loginKey",
				preferences.getString("loginKey", ""));
		_params.put("mtId", meetingId);
		RequestManager<NoteModel> rm = new RequestManager<NoteModel>();
		rm.setOnLoadCompleteListener(new NotesLoadListener(this));
		rm.loadWithDialog(me, "", ApiUrls.noteUrl, NoteModel.class,
				_params);

	}

	/**
	 * 绑定监听函数
	 */
	private void bindListeners() {
		// clearButton is found from R.id.download and localSaveButton from R.id.syncBtn, so field
		// names and layout ids differ; each is bound to its own listener class.
		closeLayout.setOnClickListener(new CloseClickListener(this));

		clearButton.setOnClickListener(new ClearClickListener(this));

		localSaveButton.setOnClickListener(new NotesSaveListener(this));
		shareLayout.setOnClickListener(new NotesShareClickListener(this));

	}

	/**
	 * 同步笔记
	 */
	final void saveNote() {
		HashMap<String, String> _params = new HashMap<String, String>();
		_params.put("loginKey",
				preferences.getString("loginKey", ""));
		_params.put("mtId", meetingId);
		// Sends the whole current text of the editor.
		_params.put("note", noteEdit.getText().toString());
		RequestManager<BaseModel> rm = new RequestManager<BaseModel>();
		rm.setOnLoadCompleteListener(new NoteSaveCallback(this));
		rm.loadWithDialog(me, "", ApiUrls.noteSubmitUrl, BaseModel.class,
				_params);

	}

	/**
	 * The window content is set after show, because AlertDialog builds its own layout when shown;
	 * the views are then looked up through the window.
	 */
	final void showDownloadConfirmDialog() {

		View dialogView = this.getLayoutInflater().inflate(
				R.layout.download_confirm_dialog, null);

		// 使用style文件中的style定义来创建
		final AlertDialog dialog = new AlertDialog.Builder(me,
				R.style.my_dialog).create();
		dialog.setView(dialogView);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.download_confirm_dialog);

		TextView msgView = (TextView) window.findViewById(R.id.msg);
		Button actionButton1 = (Button) window.findViewById(R.id.action1);
		Button actionButton2 = (Button) window.findViewById(R.id.action2);

		msgView.setText("若所需下载的笔记有过修改，请先同步至服务器！");
		actionButton2.setText("直接下载");
		actionButton1.setText("先同步");
		// 绑定监听函数
		actionButton1.setOnClickListener(new NotesDialogDismissListener(this,
				dialog));
		actionButton2.setOnClickListener(new NotesEmailListener(this, dialog));
	}

	/**
	 * 下载笔记通知用户邮箱
	 */
	public void email() {
		// Sends the current editor text with mtId and loginKey; the BaseModel reply goes to
		// NotesMailResultListener.
		HashMap<String, String> _params = new HashMap<String, String>();
		_params.put("mtId", meetingId);
		_params.put("loginKey",
				preferences.getString("loginKey", ""));
		_params.put("note", noteEdit.getText().toString());

		RequestManager<BaseModel> rm = new RequestManager<BaseModel>();
		rm.setOnLoadCompleteListener(new NotesMailResultListener(this));
		rm.loadWithDialog(me, "", ApiUrls.downloadPersonalNoteUrl,
				BaseModel.class, _params);
	}

 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The home activity is looked up in ActivityStack rather than held; if it is no longer
		// there the result is dropped.
		Activity ac = ActivityStack.getInstance()
				.findActivity(MeetHomeActivity.class);
		if (ac != null) {
			MeetHomeActivity activity = (MeetHomeActivity) ac;
			// Only REQUEST_CODE_PROJECTION is forwarded, and other request codes are ignored;
			// super.onActivityResult is not called.
			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				activity.handleProjectionResult(requestCode, resultCode, data);
			} 
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes);
		preferences = ((GlobalApplication) getApplicationContext()).getStore();
		meetingId = preferences.getString("mtId", "");
		// 找到各回件
		noteEdit = (LinEditText) findViewById(R.id.note);
		closeLayout = (LinearLayout) findViewById(R.id.containerLay);
		localSaveButton = (Button) findViewById(R.id.syncBtn);
		clearButton = (Button) findViewById(R.id.download);
		shareLayout = (LinearLayout) findViewById(R.id.share);
		shareIconView=(ImageView)findViewById(R.id.back);
		bindListeners();
		
		
		// The draft takes priority: when SessionState.noteDraft has text, no request is made and
		// the editor shows the draft.
		if(StringUtils.isEmpty(SessionState.noteDraft)){
			loadNotes();
		}else{
			noteEdit.setText(SessionState.noteDraft);
		}
		
	}

	
}
