/*
 * Lists meeting summaries and drives their opening. A row tap goes through MtInfoClickListener to
 * requestSummary, whose SummaryLoadListener copies hasConfirmed, fileName, fileType and fileId
 * onto this adapter and then calls downloadSummary. downloadSummary builds
 * paperlessMt//Summary/<mtId>/<fileName> and downloads the file with MtSummaryDownloadCallback
 * when it is absent. openSummary then hands the path and the copied fields to SummaryActivity. The
 * fields describe the last summary requested, and downloadSummary relies on fileName being set
 * first.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.SummaryActivity;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.download.http.RequestParams;
import com.daldeto.paperlessmeeting.model.MtInfoModel;
import com.daldeto.paperlessmeeting.model.SummaryModel;
import com.daldeto.paperlessmeeting.net.FileDownloader;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StorageUtils;
import com.normero.android.util.Toaster;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class MtInfoAdapter extends BaseListAdapter<MtInfoModel> {
    public MtInfoAdapter(Activity activity) {
        super(activity);
        prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
    }

    private PreferenceStore prefs;

    /**
     * Created anew by each downloadSummary call and dismissed by the download callback, so it
     * always refers to the most recent download.
     */
    ProgressDialog progressDialog;

    /**
     * filePath starts empty, so openSummary starts nothing until downloadSummary has passed its
     * path check. The four fields below are filled by SummaryLoadListener and passed on as intent
     * extras.
     */
    String filePath = "";
    boolean hasConfirmed;
    String fileName;
    String fileType;
    String fileId;


    /**
     * Same containment test as the agenda listeners: the file must resolve strictly below baseDir,
     * and an IOException counts as outside.
     */
    private static boolean isWithin(File baseDir, File file) {
        try {
            String base = baseDir.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Cached in the convertView tag so recycled rows skip findViewById.
     */
    class MtInfoViewHolder {
        public LinearLayout rootLayout;
        public ImageView statusIcon;
        public TextView titleView;
        public TextView statusView;
    }

    void downloadSummary(String mtId) {
        // The session id comes from the stored JSESSIONID value, with "" as the default, and is
        // passed to the downloader.
        String sessionId = ((GlobalApplication) activity.getApplicationContext()).getStore().
                getString("JSESSIONID", "");

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在准备文档，请稍后...");
        progressDialog.show();

        RequestParams requestParams = new RequestParams();
        requestParams.put("mtId", mtId);
        requestParams.put("loginKey", prefs.getString("loginKey", ""));

        // The name comes from the last SummaryLoadListener result: mtId 7 with fileName a.pdf
        // targets paperlessMt//Summary/7/a.pdf. A name that resolves outside Summary is refused.
        File baseDir = StorageUtils.getExternalFile(activity, "paperlessMt//Summary/");
        File targetFile = StorageUtils.getExternalFile(activity, "paperlessMt//Summary/" + mtId + "/" + fileName);
        if (!isWithin(baseDir, targetFile)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toaster.showShort(activity, "文档错误！");
            return;
        }
        // Assigned only after the check, so a refused path leaves the previous filePath in place.
        filePath = targetFile.getAbsolutePath();
        String requestUrl = ApiUrls.mtSummaryFileUrl;

        // An existing non-empty file opens without a request. A zero-length one is reported and
        // stays on disk.
        File pdfFile = new File(filePath);
        if (!pdfFile.exists()) {
            FileDownloader fileDownloader =
                    new FileDownloader(activity, fileName);
            fileDownloader.download(requestUrl, sessionId,
                    requestParams, new MtSummaryDownloadCallback(this, filePath, mtId)
            );
        } else {
            // open file
            if (pdfFile.length() > 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                openSummary(mtId);
            }
            // error file
            else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toaster.showShort(activity, "文档错误！");
            }
        }
    }


    final void requestSummary(String mtId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mtId", mtId);
        params.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<SummaryModel> requestManager = new RequestManager<SummaryModel>();
        requestManager.setOnLoadCompleteListener(new SummaryLoadListener(this, mtId));
        requestManager.loadWithDialog(activity, "", ApiUrls.mtSummaryUrl,
                SummaryModel.class, params);
    }

    final void openSummary(String mtId) {

        // The Uri is parsed straight from the file path and set as ACTION_VIEW data. While
        // filePath is still "", nothing is started.
        Uri uri = Uri.parse(filePath);
        if (!filePath.equals("")) {
            // The meeting id is saved to preferences before the activity starts, replacing any
            // stored mtId.
            prefs.setString("mtId", mtId);

            Intent intent = new Intent(activity, SummaryActivity.class);
            intent.putExtra("hasConfirmed", hasConfirmed);
            intent.putExtra("FILE_NAME", fileName);
            intent.putExtra("FILE_TYPE", fileType);
            intent.putExtra("FILE_PATH", filePath);
            intent.putExtra("FILE_ID", fileId);

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);

            // Called right after startActivity so the zoom animations apply to this transition.
            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MtInfoViewHolder holder;

        if (convertView != null) {
            holder = (MtInfoViewHolder) convertView.getTag();
        } else {
            holder = new MtInfoViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_summary, null
            );
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.layout_summary);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_read);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        }

        // The title is the meeting name followed by a fixed suffix.
        holder.titleView.setText(items.get(position).name + "纪要");
        // Confirmed summaries get grey text and the read icon; unconfirmed ones get blue text and
        // the unread icon.
        if (items.get(position).hasConfirmed) {
            holder.statusView.setTextColor(Color.parseColor("#a0a0a0"));
            holder.statusIcon.setImageResource(R.drawable.ic_read);
            holder.statusView.setText("已签收");
        } else {
            holder.statusView.setTextColor(Color.parseColor("#3290f2"));
            holder.statusIcon.setImageResource(R.drawable.ic_unread);
            holder.statusView.setText("未签收");
        }
        // A new listener is bound on every call because a recycled view may now show a different
        // position.
        holder.rootLayout.setOnClickListener(new MtInfoClickListener(this, position));

        return convertView;
    }
}
