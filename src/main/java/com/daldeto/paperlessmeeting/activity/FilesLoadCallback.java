/*
 * Handles the meeting folder list reply. On code 1 it replaces the activity's folders, moves any
 * folder named 主目录 to the front, clears every folder's click flag and fills each file's localPath,
 * then binds a new FileListAdapter and starts BroadService. Code 0 toasts the server message and a
 * null reply toasts a failure, and both then hide attachmentLayout. Any other code returns without
 * touching the UI.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.adapter.FileListAdapter;
import com.daldeto.paperlessmeeting.model.MtFolderFile;
import com.daldeto.paperlessmeeting.model.MtFolderModel;
import com.daldeto.paperlessmeeting.reciver.BroadService;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import java.io.File;
import java.io.IOException;

/**
 * 会议文件夹列表加载回调：主目录置顶，并计算各文件的本地路径
 */
class FilesLoadCallback implements RequestManager.LoadListener<MtFolderFile> {
	
	final FilesActivity activity;
	
	FilesLoadCallback(final FilesActivity activity){
		this.activity=activity;
	}

	@Override
	public void onLoadComplete(MtFolderFile result) {
		if(result!=null){
			if(result.code.equals("1")){
				activity.folders.clear();
				activity.folders=result.folderList;
                for (int i = 0; i < activity.folders.size() ; i++ ){
                    // A matching folder is removed and reinserted at 0, which leaves the entries
                    // after i where they were, so none is skipped; if several match, the last one
                    // found ends up first.
                    if (activity.folders.get(i).categoryName.equals("主目录")){
                        MtFolderModel temMtFolderModel = activity.folders.get(i);
                        activity.folders.remove(i);
                        activity.folders.add(0 , temMtFolderModel);
                    }
                }
				for(int i=0;i<activity.folders.size();i++) {
					activity.folders.get(i).click=false;
				}
				for(int i=0;i<activity.folders.size();i++) {
					for(int m=0;m<activity.folders.get(i).fileList.size();m++){
						String fileName;
						// 无文件名时用 文件id + 存储名的扩展名
						if(StringUtils.isEmpty(activity.folders.get(i).fileList.get(m).fileName)) {
							String storeName=activity.folders.get(i).fileList.get(m).fileStoreName;
							int dot=storeName.lastIndexOf(".");
							// For example, fileId 42 with store name a.b.pdf gives 42.pdf, and a
							// store name with no dot gives just 42.
							fileName=activity.folders.get(i).fileList.get(m).fileId+(dot>=0?storeName.substring(dot):"");
						}else{
							fileName=activity.folders.get(i).fileList.get(m).fileName;
						}
						// Each file maps to Files/<fileId>/<fileName>, so files with different ids
						// get different paths even when their names are equal.
						activity.folders.get(i).fileList.get(m).localPath = localPathFor(activity.folders.get(i).fileList.get(m).fileId+"/"+fileName);
					}
				}
				activity.folderAdapter=new FileListAdapter(activity.me,activity.folders);
                activity.folderList.setAdapter(activity.folderAdapter);
				activity.serviceIntent = new Intent(activity.me, BroadService.class);
                activity.startService(activity.serviceIntent);
                return;
            }else if(result.code.equals("0")){
				Toaster.showShort(activity.me,result.msg);
			}else{
				return;
			}
		}else{
			Toaster.showShort(activity.me,"请求失败！");
		}
		FilesActivity.attachmentLayout.setVisibility(View.GONE);
	}

	private String localPathFor(String relativePath) {
		File base = StorageUtils.getExternalFile(activity.me, "paperlessMt//Files");
		File target = StorageUtils.getExternalFile(activity.me, "paperlessMt//Files/" + relativePath);
		try {
			// The trailing separator stops a sibling directory such as Files2 from passing the
			// prefix test. Canonical paths resolve .., so a name like ../x that lands outside
			// Files gets null.
			String basePath = base.getCanonicalPath() + File.separator;
			if (target.getCanonicalPath().startsWith(basePath)) {
				return target.getAbsolutePath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A path that leaves Files or cannot be resolved yields null as the localPath.
		return null;
	}

}
