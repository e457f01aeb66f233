/*
 * Opens a meeting file in an external office app and then closes itself. onCreate reads the file
 * name, path, id and type from the intent extras, stores the id, path and name in SessionState,
 * and calls openWithWps. openWithWps builds a VIEW intent aimed at the pro or personal edition,
 * chosen by the "wpspro" preference, with a bundle of open options. It attaches the file as a
 * content URI on Android N and later or as a file URI before that, and finishes the activity
 * whether the launch succeeds or no app is found.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.util.MimeTypes;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.util.Toaster;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WritingOfficeActivity extends BaseActivity {
  
	private String fileName = "";
	private String filePath = "";
	private String fileId = "";
	private String fileType = "";
	
	private PreferenceStore prefs;
	private Boolean wpsProEnabled;	

	private static String getMimeType(File file) {
		String name = file.getName();
		int dotIndex = name.lastIndexOf(".");
		String type = "*/*";
		if (dotIndex > 0) {
			// 取得扩展名
			String extension = name.substring(dotIndex, name.length()).toLowerCase(Locale.getDefault()); 
			
			HashMap<String, String> mimeTypes  = MimeTypes.getMimeTypes();
			if (!TextUtils.isEmpty(extension) && mimeTypes.keySet().contains(extension) ) { 
			    type = mimeTypes.get(extension);
			}
		}
		return type;
	}
    
    /**
     * The bundle is attached only at the end, after the target class, data and type are set.
     */
    public void openWithWps(Activity context, String fname) {
		
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
		bundle.putString("OpenMode", "Normal"); // 打开模式
		bundle.putBoolean("ShowReviewingPaneRightDefault", false);
        bundle.putBoolean("SendCloseBroad", true); // 关闭时发送广播
        bundle.putBoolean("SendSaveBroad", true);
        bundle.putBoolean("ClearTrace", true); // 清除打开记录
        bundle.putBoolean("ClearBuffer", true); // 清除缓存
        // FLAG_ACTIVITY_NEW_TASK launches the editor in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		bundle.putBoolean("AT_SAVEAS", true);
		bundle.putBoolean("AT_SHARE", true);
		bundle.putBoolean("SavePath", true);
		
		intent.setAction(Intent.ACTION_VIEW);
		
        String packageName;
        // Both editions use the same entry class; only the package and the ThirdPackage value
        // differ.
        if (wpsProEnabled) {
			packageName = "com.kingsoft.moffice_pro";
	        String className = "cn.wps.moffice.documentmanager.PreStartActivity2";
	        bundle.putString("ThirdPackage", packageName);
	        intent.setClassName(packageName, className);
		} else {
        	packageName = "cn.wps.moffice_eng";
	        bundle.putString("ThirdPackage", packageName);
	        intent.setClassName(packageName, "cn.wps.moffice.documentmanager.PreStartActivity2");
		}
        
        File file = new File(fname);	 
        
		// A missing file is only logged, and the intent is still sent.
		if (!file.exists()) {
			System.out.println("文件为空或者不存在");
		}
       
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//注意：uri为content开头的uri
			Uri uri = FileProvider.getUriForFile(me, "com.daldeto.paperlessmeeting.fileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setDataAndType(uri, getMimeType(file));
			//授予临时共享权限
			List<ResolveInfo> resInfoList = context.getPackageManager()
					.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName_ = resolveInfo.activityInfo.packageName;
				context.grantUriPermission(packageName_, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
		} else {
			Uri uri = Uri.fromFile(file);
			intent.setDataAndType(uri, getMimeType(file));
		}
		
		intent.putExtras(bundle);
        try {
			startActivity(intent);
			// The activity finishes on both the success and the not-found path, so it lasts only
			// for the launch.
			context.finish();
        } catch (ActivityNotFoundException e) {
			// The message is chosen by the "wpspro" preference, read again here with the same
			// default as wpsProEnabled.
			Toaster.showShort(context, prefs.getBoolean("wpspro", false)? "请下载wps专业版工具打开文件！":"请下载wps个人版工具打开文件！");
			context.finish();
		}
    }
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = ((GlobalApplication)getApplicationContext()).getStore();
		// The default false selects the personal edition in openWithWps.
		wpsProEnabled = prefs.getBoolean("wpspro", false);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fileName = extras.getString("FILE_NAME");
			filePath = extras.getString("FILE_PATH");
			fileId = extras.getString("FILE_ID");
			fileType = extras.getString("FILE_TYPE");
		} else {
			Toaster.showShort(me, "参数错误！");
			finish();
		}
		// The file id, path and name are kept for the WPS save broadcast, which queues the file.
		SessionState.wpsFileId = fileId;
		SessionState.wpsFilePath = filePath;
		SessionState.wpsFileName = fileName;
		openWithWps(me, filePath);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
