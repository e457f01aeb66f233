/*
 * Lets the user draw a handwritten signature, uploads it for the staff id kept in preferences, and
 * hands it back to the caller. onCreate reads the preference store and the incoming "sign" extra
 * before initViews, which wires the save and clear buttons and at once requests the stored
 * signature. Saving writes the drawing to a PNG, encodes that file into a string, and posts it
 * with the staff id. It then clears the pad, and onClick puts the encoded string into the activity
 * result.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.util.FileUtils;
import com.daldeto.paperlessmeeting.view.SignatureView;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.devlib.ui.activity.BaseActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 设置签名
 */
public class HandleSignActivity extends BaseActivity implements
		View.OnClickListener {
	SignatureView signatureView;
	/**
	 * Starts as the caller's "sign" extra and is replaced by the encoded file after a save;
	 * onClick returns whatever it holds.
	 */
	private String signData;
	private String signDirPath;
	/**
	 * Subdirectory name passed to FileUtils.getFilePath, so every saved PNG lands in the same
	 * folder.
	 */
	private String signatureDir = "signature";
	/**
	 * Assigned in onCreate before initViews, because getData reads staffId from it during
	 * initViews.
	 */
	private PreferenceStore prefs;

	private void initViews() {
		new TitleBar(me).setTitle("设置签名");

		signatureView = (SignatureView) findViewById(R.id.sv_signature);
		TextView saveSignature = (TextView) findViewById(R.id.btnSaveSignature);
		TextView btnClearSignature = (TextView) findViewById(R.id.btnClearSignature);

		saveSignature.setOnClickListener(this);
		btnClearSignature.setOnClickListener(this);
		getData();
	}

	private void saveSignature() {
		// Nothing is written or sent unless the pad was touched; otherwise the user is told the
		// signature is not finished.
		if (signatureView.getTouched()) {
			try {
				// The millisecond timestamp prefix gives each save its own file name, such as
				// <millis>_sign.png.
				String mypath = FileUtils.getFilePath(this,
						System.currentTimeMillis() + "_sign.png",
						signatureDir);
				signatureView.save(mypath, false, 10);
				signData = FileUtils.encodeFile(signatureView.getSavePath());
				RequestManager<BaseModel> loader = new RequestManager<>();
				Log.i("签名", "保存签名开始1：\r\n" + signData);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("staffId",
						prefs.getString("staffId",
								""));
				map.put("handleSign", signData);
				loader.setOnLoadCompleteListener(new SignSaveCallback(this));
				loader.loadWithDialog(me, "",
						ApiUrls.saveHandleSignUrl, BaseModel.class, map);
				// The pad is cleared after the upload request has been started; the PNG file on
				// disk is kept.
				signatureView.clear();
				// Keeps the directory part of the path, so /a/signature/1_sign.png gives
				// /a/signature.
				signDirPath = mypath.substring(0, mypath.lastIndexOf("/"));
				Log.i("签名", "path:" + signDirPath);
			} catch (IOException e) {
				e.printStackTrace();
				showLongToast("保存签名文件异常，请重试");
			}
		} else
			showLongToast("尚未完成签名");
	}

	public void showLongToast(String text) {
		Toast.makeText(this, "" + text, Toast.LENGTH_LONG).show();
	}

	// 获取手写签名
	public void getData() {
		// Asks the server for this staff id's stored signature; SignLoadCallback receives the
		// reply.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("staffId",
				prefs.getString("staffId", ""));
		RequestManager<BaseModel> loader = new RequestManager<>();
		loader.setOnLoadCompleteListener(new SignLoadCallback(this));
		loader.loadWithDialog(me, "",
				ApiUrls.getHandleSignUrl, BaseModel.class, map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSaveSignature:
			// saveSignature runs first, so the returned "sign" extra holds the signature just
			// saved.
			saveSignature();
			// The result intent is built even when saveSignature stored nothing; in that case the
			// extra carries the earlier signData.
			Intent backHandleSign = new Intent(this, VotelistActivity.class);
			backHandleSign.putExtra("sign", signData);
			// setResult does not close the screen; the caller gets the result when this activity
			// finishes.
			setResult(RESULT_OK, backHandleSign);
			break;
		case R.id.btnClearSignature:
			signatureView.clear();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		prefs = ((GlobalApplication) getApplicationContext())
				.getStore();
		Log.i("签名", "开始初始化");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle_sign);
		// Reads the caller's signature before initViews so that signData is set before any save or
		// result.
		signData = getIntent().getStringExtra("sign");
		initViews();

	}

	@Override
	protected void onRestart() {
		Log.i("签名", "onRestart");
		super.onRestart();
	}

}
