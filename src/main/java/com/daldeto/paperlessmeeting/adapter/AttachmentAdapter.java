/*
 * Backs a list of meeting file attachments, and opens the chosen file. Each row shows a numbered
 * label, the file name, an icon picked from the file type and a highlight when its fileId equals
 * selectedFileId. openAttachment either downloads a missing file through FileDownloader or opens
 * the cached copy. The "fileTool" preference then picks the viewer: WritingOfficeActivity for
 * "wps" through openInOffice, otherwise MuPDFActivity through openPdf. The session id, the
 * preference store and one ProgressDialog are read once in the constructor and reused for every
 * open.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.WritingOfficeActivity;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.download.http.RequestParams;
import com.daldeto.paperlessmeeting.model.MtFileModel;
import com.daldeto.paperlessmeeting.net.FileDownloader;
import com.daldeto.paperlessmeeting.util.NumberUtils;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

import java.io.File;

public class AttachmentAdapter extends BaseListAdapter<MtFileModel>{
	
	/**
	 * Path of the file most recently requested in openAttachment; each call overwrites it.
	 */
	String localPath = "";
	
	private PreferenceStore settings;
	
	/**
	 * Compared with each row's fileId in getView to pick the highlighted row; the empty default
	 * highlights nothing unless a fileId is also empty.
	 */
	private String selectedFileId = "";
	
	/**
	 * When true, openPdf finishes the hosting activity right after starting the viewer.
	 */
	private boolean finishAfterOpen = false;
	
	/**
	 * Forwarded to the PDF viewer as the "isRead" extra; openInOffice does not pass it.
	 */
	private boolean readOnly = false;
	
	private String sessionId = "";
	ProgressDialog progressDialog = null;
	
	String fileTool = "";
	
	public AttachmentAdapter(Activity activity) {
		super(activity);
		// sessionId and settings both come from the application's store, so a login that changes
		// "JSESSIONID" later is not seen by an adapter that already exists.
		sessionId =((GlobalApplication) activity.getApplicationContext()).getStore().getString("JSESSIONID", "");
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在准备文档，请稍后...");
		settings = ((GlobalApplication) activity.getApplicationContext()).getStore();
		// Any value other than "wps", including this "mupdf" default, makes openAttachment use
		// openPdf.
		fileTool = settings.getString("fileTool", "mupdf");
	}
	
	/**
	 * The explicit setClass wins over the ACTION_VIEW data and type, so this always starts
	 * MuPDFActivity. Requires SessionState.currentAgenda to be set and SessionState.agendaContentIndex to be a
	 * valid index into its listContent.
	 */
	final void openPdf(final String path, final int position){
		Uri uri = Uri.fromFile(new File(path));
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/pdf");

		// Each file extra is read from the item at position, so position must be a valid index
		// into items.
		intent.putExtra("FILE_ID", items.get(position).fileId);
		intent.putExtra("FILE_NAME", items.get(position).fileName);
		intent.putExtra("FILE_PATH", path);
		intent.putExtra("isAtt", true);
		intent.putExtra("showStaff", true);
		if(readOnly)
			intent.putExtra("isRead", true);
		intent.putExtra("accessoryId", SessionState.currentAgenda.listContent.get(SessionState.agendaContentIndex).accessoryId);
		intent.putExtra("operationId", SessionState.currentAgenda.listContent.get(SessionState.agendaContentIndex).operationId);
		intent.setClass(activity, MuPDFActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// The cast means finishAfterOpen may only be set when the hosting activity is a
		// MuPDFActivity, otherwise it throws ClassCastException. setIsFinish is called on it
		// before finish().
		if(finishAfterOpen){
			((MuPDFActivity)activity).setIsFinish(true);
			activity.finish();
		}
	}
	
	/**
	 * The dialog shown here is dismissed in this method only on the cached-file branches; the
	 * download branch hands localPath and position to DownloadHandler.
	 */
	void openAttachment(int position){
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.put("fileId",String.valueOf(items.get(position).fileId));
		params.put("loginKey", settings.getString("loginKey", ""));
		params.put("mtId", settings.getString("mtId", ""));
		localPath = items.get(position).localPath;
	
		String url = ApiUrls.getFileUrl;
		// A file that is missing is fetched from ApiUrls.getFileUrl, sending fileId, loginKey and
		// mtId with the session id.
		if(!new File(localPath).exists()){
			FileDownloader down = new FileDownloader(activity,items.get(position).fileName);
			down.download(url, sessionId, params, new DownloadHandler(AttachmentAdapter.this, localPath, position));
		}else{
			// A cached file of zero bytes counts as broken: the viewer is not opened and only an
			// error toast is shown.
			if(new File(localPath).length() > 0){
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				// "wps" opens the document in the office viewer, any other setting in MuPDF
				if(fileTool.equals("wps"))
					openInOffice(localPath, position);
				else
					openPdf(localPath, position);
			}else{
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				Toaster.showShort(activity, "文档错误！");
			}
		}
	}
	
	/**
	 * FILE_TYPE is always sent as "pdf", whatever the item's actual fileType.
	 */
	final void openInOffice(final String path, final int position){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, WritingOfficeActivity.class);
		bundle.putString("FILE_NAME", items.get(position).fileName);
		bundle.putString("FILE_ID", items.get(position).fileId);
		bundle.putString("FILE_TYPE", "pdf");
		bundle.putString("FILE_PATH", path);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	public void setSelectedFileId(String selectedFileId) {
		this.selectedFileId = selectedFileId;
	}
	
	public void setFinishAfterOpen(boolean finishAfterOpen) {
		this.finishAfterOpen = finishAfterOpen;
	}
	
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}


	
	/**
	 * Reuses row views through the ViewHolder kept in the view's tag, so findViewById runs only
	 * when a new row is inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.item_attachment, null);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.fileName = (TextView) convertView.findViewById(R.id.fileName);
			holder.index = (TextView) convertView.findViewById(R.id.index);
			convertView.setTag(holder);
		}
		
		
		// The label is built from position + 1, so the first row is passed 1 rather than 0.
		holder.index.setText("附件"+NumberUtils.toLabel(position + 1));
		holder.fileName.setText(items.get(position).fileName);

		// Each check is a substring test on a comma-separated list, so "docx" matches "doc,docx"
		// and "jpg" matches the image list. An empty fileType leaves the icon unchanged.
		if(!StringUtils.isEmpty(items.get(position).fileType)){
			if("pdf".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_pdf);
			}else if("doc,docx".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_doc);
			}else if("xls,xlsx".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_xls);
			}else if("ppt,pptx".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_ppt);
			}else if("mp4,flv".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_video);
			}else if("bmp,jpg,jpeg,gif,png".contains(items.get(position).fileType)){
				holder.icon.setImageResource(R.drawable.icon_image);
			}
		}
		
		// fileId must not be null, because equals is called on it.
		holder.container.setBackgroundColor(items.get(position).fileId.equals(selectedFileId) ? Color.parseColor("#dae3f3") : Color.WHITE);
		// A new listener that captures this row's position is attached on every bind, so a
		// recycled row acts for its current item.
		holder.container.setOnClickListener(new MtFileClickListener(AttachmentAdapter.this, position));

		return convertView;
	}
	
	class ViewHolder{
		public RelativeLayout container;
		public ImageView icon;
		public TextView fileName;
		public TextView index;
	}
}
