/*
 * Password change screen. onCreate finds the old and new password fields and the submit button,
 * then calls initViews. initViews clears the cached passwords, disables and greys the button,
 * attaches a TextWatcher to each field and binds ModifyPwdSubmitClickListener to the button.
 * changePassword posts oldPassword, newPassword and the stored loginKey to ApiUrls.modifyPwdUrl
 * and gives the ModifyPwdModel reply to ModifyPwdLoadCallback. The watchers and the click listener
 * are built with this activity, so they can reach its newPassword, oldPassword and submitButton
 * fields.
 */
package com.daldeto.paperlessmeeting.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.ModifyPwdModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

/**
 * 修改密码Activity
 */
public class ModifyPwdActivity extends BaseActivity {

	PreferenceStore preferences;
	/**
	 * 原密码的输入框
	 */
	private EditText oldPwdEdit;
	/**
	 * 新输入的密码输入框
	 */
	private EditText newPwdEdit;
	/**
	 * 保存按钮
	 */
	Button submitButton;
	/**
	 * 新密码
	 */
	String newPassword;

	/**
	 * 旧密码
	 */
	String oldPassword;

	/**
	 * Must run after onCreate has found the views, since it calls into submitButton and both
	 * EditTexts; the button starts disabled and grey.
	 */
	private void initViews() {
		newPassword = "";
		oldPassword = "";
		submitButton.setEnabled(false);
		submitButton.setBackgroundColor(Color.GRAY);

		// 为文本框设置监听事件
		newPwdEdit.addTextChangedListener(newPwdWatcher);
		oldPwdEdit.addTextChangedListener(oldPwdWatcher);

		// 为按钮设置监听
		submitButton.setOnClickListener(new ModifyPwdSubmitClickListener(this));
	}

	/**
	 * 新密码框内容监听对象
	 */
	TextWatcher newPwdWatcher = new ModifyPwdWatcher(this);

	/**
	 * 原密码框内容监听对象
	 */
	TextWatcher oldPwdWatcher = new ModifyPwdTextWatcher(this);

	/**
	 * 提交修改密码请求
	 */
	public void changePassword(String oldPwd, String newPwd) {
		HashMap<String, String> _params = new HashMap<String, String>();
		_params.put("oldPassword", oldPwd);
		_params.put("newPassword", newPwd);
		// An empty string is sent when no loginKey is stored.
		_params.put("loginKey",
				preferences.getString("loginKey", ""));
		RequestManager<ModifyPwdModel> rm = new RequestManager<ModifyPwdModel>();
		rm.setOnLoadCompleteListener(new ModifyPwdLoadCallback(this));
		rm.loadWithDialog(me, "", ApiUrls.modifyPwdUrl,
				ModifyPwdModel.class, _params);

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		preferences = ((GlobalApplication) getApplicationContext()).getStore();
		// 找到各view
		oldPwdEdit = (EditText) findViewById(R.id.oldPassword);
		newPwdEdit = (EditText) findViewById(R.id.newPassword);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		// 初始化ui
		initViews();
	}

	
}
