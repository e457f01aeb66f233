/*
 * Drives a two-level expandable list of folders and their files. Group rows show the folder name
 * with a gray file count, and child rows show a file icon chosen by type plus a checkbox. The
 * checkbox's visibility is set first by the editable flag and then by the mode value. Whenever a
 * checkbox is hidden, the file's isCheck flag is cleared, so hidden rows never stay selected. Each
 * child row gets a checkbox listener and a row-click listener that receive this adapter and the
 * row's group and child positions. The two open helpers start either the MuPDF viewer or the
 * writing activity for a local file path.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.activity.WritingOfficeActivity;
import com.daldeto.paperlessmeeting.model.MtFolderModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.StringUtils;

import java.io.File;
import java.util.List;

public class FileListAdapter extends BaseExpandableListAdapter {

    /**
     * Outer index is the group position and inner fileList index is the child position. Every
     * lookup below goes folders.get(group).fileList.get(child), and nothing here bounds-checks it.
     */
    List<MtFolderModel> folders;

    private boolean editable;

    Activity activity;

    PreferenceStore prefs;

    /**
     * Selects the checkbox rule in getChildView: 1 shows it only for downloaded office or PDF
     * files with a non-zero action, 2 only for action 2, 3 always. Any other value leaves the
     * editable setting in place.
     */
    int mode;

    String pendingPath = "";

    String viewerType;

    ProgressDialog progressDialog;

    String sessionId;

    public FileListAdapter(Activity activity, List<MtFolderModel> list) {
        this.activity = activity;
        this.folders = list;
        this.prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
        sessionId = ((GlobalApplication) activity.getApplicationContext()).getStore()
                .getString("JSESSIONID", "");
        // Preference "fileTool", defaulting to "mupdf".
        viewerType = prefs.getString("fileTool", "mupdf");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在准备文档，请稍后...");
    }

    /**
     * Starts MuPDFActivity explicitly. The ACTION_VIEW action and the file URI typed as
     * application/pdf travel with it, and the chosen file's id, name and path go in as extras.
     */
    final void openWithPdfViewer(String path, int groupPosition,
            int childPosition) {
        Uri uri = Uri.fromFile(new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "application/pdf");
        intent.putExtra("FILE_ID", folders.get(groupPosition).fileList
                .get(childPosition).fileId);
        intent.putExtra("FILE_NAME", folders.get(groupPosition).fileList
                .get(childPosition).fileName);
        intent.putExtra("FILE_PATH", path);
        intent.setClass(activity, MuPDFActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    /**
     * Starts WritingOfficeActivity with the file's name, id and path in a bundle. FILE_TYPE is
     * always "pdf" here, whatever the file's own type is.
     */
    final void openInWritingOffice(String path, int groupPosition,
            int childPosition) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, WritingOfficeActivity.class);
        bundle.putString("FILE_NAME", folders.get(groupPosition).fileList
                .get(childPosition).fileName);
        bundle.putString("FILE_TYPE", "pdf");
        bundle.putString("FILE_PATH", path);
        bundle.putString("FILE_ID", folders.get(groupPosition).fileList
                .get(childPosition).fileId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return folders.get(groupPosition).fileList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,
            final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A fresh child row is inflated on every call, and convertView is not reused, so every
        // view state below starts from the layout defaults.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.item_file_child, null);

        RelativeLayout area = (RelativeLayout) view
                .findViewById(R.id.layout_child);
        TextView fileNameText = (TextView) view.findViewById(R.id.fileName);
        TextView fileTimeText = (TextView) view.findViewById(R.id.uploder);
        ImageView fileTypeImg = (ImageView) view.findViewById(R.id.icon);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.ck_flag);
        fileNameText.setText(folders.get(groupPosition).fileList
                .get(childPosition).fileName);
        // Types are matched with String.contains against a comma list, so the test asks whether
        // the type is a substring of the list. For example, "docx" and "doc" both match
        // "doc,docx". An empty or unmatched type leaves the layout's default icon.
        if (!StringUtils.isEmpty(folders.get(groupPosition).fileList
                .get(childPosition).fileType)) {
            if ("pdf".contains(folders.get(groupPosition).fileList
                    .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_pdf);
            } else if ("doc,docx".contains(folders.get(groupPosition).fileList
                    .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_doc);
            } else if ("xls,xlsx".contains(folders.get(groupPosition).fileList
                    .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_xls);
            } else if ("ppt,pptx".contains(folders.get(groupPosition).fileList
                    .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_ppt);
            } else if ("mp4,flv".contains(folders.get(groupPosition).fileList
                    .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_video);
            } else if ("bmp,jpg,jpeg,gif,png"
                    .contains(folders.get(groupPosition).fileList
                            .get(childPosition).fileType)) {
                fileTypeImg.setImageResource(R.drawable.icon_image);
            }
        }
        // The editable flag sets a baseline visibility. The mode blocks below may then override
        // it, and leaving edit mode also clears the file's selection.
        if (editable) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            folders.get(groupPosition).fileList.get(childPosition).isCheck = false;
        }
        // Mode 1 allows selection only for pdf, doc, ppt or xls types whose action is non-zero and
        // whose localPath names an existing file. All other rows get an invisible checkbox, which
        // still takes its space, and lose their selection.
        if (mode == 1) {
            if (!StringUtils.isEmpty(folders.get(groupPosition).fileList.get(childPosition).fileType)) {
                if ("pdf".contains(folders.get(groupPosition).fileList.get(childPosition).fileType)
                        || "doc,docx".contains(folders.get(groupPosition).fileList
                                .get(childPosition).fileType)
                        || "ppt,pptx".contains(folders.get(groupPosition).fileList
                                .get(childPosition).fileType)
                        || "xls,xlsx".contains(folders.get(groupPosition).fileList
                                .get(childPosition).fileType)) {
                    // Checks on disk that the file exists at localPath on every bind of the row.
                    if (folders.get(groupPosition).fileList
                            .get(childPosition).action != 0
                            && new File(
                                    folders.get(groupPosition).fileList
                                            .get(childPosition).localPath)
                                    .exists()) {
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(folders.get(groupPosition).fileList
                                .get(childPosition).isCheck);
                    } else {
                        checkBox.setVisibility(View.INVISIBLE);
                        folders.get(groupPosition).fileList.get(childPosition).isCheck = false;
                    }
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                    folders.get(groupPosition).fileList.get(childPosition).isCheck = false;
                }
            } else {
                checkBox.setVisibility(View.INVISIBLE);
                folders.get(groupPosition).fileList.get(childPosition).isCheck = false;
            }
        }
        // Mode 2 allows selection only when the file's action equals 2, whatever its type or
        // download state.
        if (mode == 2) {
            if (folders.get(groupPosition).fileList.get(childPosition).action != 2) {
                checkBox.setVisibility(View.INVISIBLE);
                folders.get(groupPosition).fileList.get(childPosition).isCheck = false;
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(folders.get(groupPosition).fileList
                        .get(childPosition).isCheck);
            }
        }
        // Mode 3 shows every checkbox and restores each stored isCheck state.
        if (mode == 3) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(folders.get(groupPosition).fileList
                    .get(childPosition).isCheck);
        }
        // New listeners are made per bind and carry the positions, so they reach the model entry
        // for this exact row.
        checkBox.setOnClickListener(new FolderCheckListener(this, groupPosition, childPosition));
        area.setOnClickListener(new FileClickListener(this, groupPosition, childPosition, checkBox));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return folders.get(groupPosition).fileList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return folders.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return folders.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.item_file_group, null);

        TextView folderNameText = (TextView) view.findViewById(R.id.tv_name);

        // Builds text such as "Docs(文件数  3)" for a folder named Docs holding 3 files. The part
        // before "(" is colored dark and the bracketed count gray.
        String str = folders.get(groupPosition).categoryName + "(文件数  " + folders.get (groupPosition).fileList.size() + ")";
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        ForegroundColorSpan spanBlack = new ForegroundColorSpan(Color.parseColor("#333333"));
        ForegroundColorSpan spanGray = new ForegroundColorSpan(Color.parseColor("#aaaaaa"));

        // The split point is the first "(" in the string. With "Docs(文件数  3)" it is 4, so
        // characters 0 to 4 get the dark span and 4 to the end the gray one. A folder name
        // containing "(" would move the split into the name.
        int index = str.indexOf("(");

        spannable.setSpan(spanBlack, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanGray, index, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        folderNameText.setText(spannable);

        ImageView img = (ImageView) view.findViewById(R.id.img_updown);
        // Empty folders hide the expand arrow. Otherwise the icon follows isExpanded, and since
        // the row is freshly inflated, visibility needs no reset.
        if (getChildrenCount(groupPosition) == 0) {
            img.setVisibility(View.GONE);
        } else {

            if (isExpanded) {
                img.setImageResource(R.drawable.ic_open);
            } else {
                img.setImageResource(R.drawable.ic_close);
            }
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the lists change, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable. Clicks are handled by the listener on each row's
        // layout_child area instead.
        return false;
    }

}
