/*
 * Shows agenda items as rows, each with a coloured state badge, a title, a nested list of
 * header/value pairs drawn by HeaderAdapter, and a toolbar that shows only in landscape. Each bind
 * attaches new click listeners that capture the row position. postState sends a state change to
 * the server, and AgendaLoadCallback reloads the activity when it succeeds. openPdf opens the
 * item's local file in MuPDFActivity, passing the item's ids and vote data as extras. The
 * constructor reads the session id and viewer choice once from the application's PreferenceStore,
 * so the context's application must be a GlobalApplication.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AgendaModel;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.HeaderModel;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.request.RequestManager;

import java.io.File;
import java.util.HashMap;

public class AgendaAdapter extends BaseListAdapter<AgendaModel> {

    /**
     * When true, openPdf adds an "isRead" extra; otherwise the extra is left out entirely rather
     * than set to false.
     */
    private boolean readOnly = false;
    /**
     * Read once at construction with an empty-string default, so later changes to the stored
     * JSESSIONID are not seen by this adapter.
     */
    String sessionId;
    PreferenceStore prefs;
    String pendingPath;
    /**
     * Viewer choice read once from preferences, defaulting to "mupdf" when no value is stored.
     */
    String fileTool;
    /**
     * Built here with its message but not shown here; other code decides when to show and dismiss
     * it.
     */
    ProgressDialog progressDialog;

    /**
     * Caches the row's subviews on the inflated view's tag so recycled rows skip repeated
     * findViewById lookups.
     */
    class AgendaViewHolder {
        public TextView stateText;
        public LinearLayout stateBackground;
        public TextView titleText;
        public NestedListView contentList;
        public LinearLayout stateBar;
        public LinearLayout expandButton;
    }

    public AgendaAdapter(Activity context) {
        super(context);
        sessionId = ((GlobalApplication) context.getApplicationContext()).getStore().getString("JSESSIONID", "");
        prefs = ((GlobalApplication) context.getApplicationContext()).getStore();
        fileTool = prefs.getString("fileTool", "mupdf");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在准备文档，请稍后...");
    }

    /**
     * Posts a form with the new state and operation id, a fixed "cyc" flag, and the mtId and
     * loginKey read from preferences at call time (empty string if absent). loadWithDialog shows a
     * dialog during the request, and AgendaLoadCallback handles the reply.
     */
    void postState(int state, String operationId) {
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("state", String.valueOf(state));
        maps.put("operationId", operationId);
        maps.put("cyc", "true");
        maps.put("mtId", prefs.getString("mtId", ""));
        maps.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<BaseModel>  requestManager = new RequestManager<BaseModel>();
        requestManager.setOnLoadCompleteListener(new AgendaLoadCallback(this));
        requestManager.loadWithDialog(activity, "", ApiUrls.changeAgendaStateUrl, BaseModel.class, maps);
    }

    /**
     * Builds an ACTION_VIEW intent with a file URI and PDF MIME type, then setClass makes it
     * explicit, so MuPDFActivity always opens it and no chooser appears. position must be a valid
     * index into items, since each extra reads from that item. "voteType" carries the item's
     * optionStop value.
     */
    void openPdf(String path, int position) {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "application/pdf");
            intent.putExtra("FILE_ID", items.get(position).fileId);
            intent.putExtra("FILE_NAME", items.get(position).fileName);
            intent.putExtra("FILE_PATH", path);
            intent.putExtra("voteId", items.get(position).voteId);
            intent.putExtra("voteType", items.get(position).optionStop);
            intent.putExtra("hasAtt", true);
            intent.putExtra("showStaff", true);
            intent.putExtra("accessoryId", items.get(position).accessoryId);
            intent.putExtra("operationId", items.get(position).operationId);
            if (readOnly)
                intent.putExtra("isRead", true);

            intent.setClass(activity, MuPDFActivity.class);
            activity.startActivity(intent);
            // Called after startActivity so the zoom animations apply to this transition.
            activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Rows are not clickable as a whole; all interaction goes through the listeners that getView
     * sets on the badge, nested list and expand button.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgendaViewHolder holder;
        // A recycled view already holds its AgendaViewHolder in its tag, so only new views are
        // inflated and looked up.
        if (convertView != null) {
            holder = (AgendaViewHolder) convertView.getTag();
        } else {
            holder = new AgendaViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_main_agenda, null);
            holder.stateText = (TextView) convertView.findViewById(R.id.status_text);
            holder.stateBackground = (LinearLayout) convertView.findViewById(R.id.status_layout);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.contentList = (NestedListView) convertView.findViewById(R.id.list);
            holder.stateBar = (LinearLayout) convertView.findViewById(R.id.toolbar);
            holder.expandButton = (LinearLayout) convertView.findViewById(R.id.expand_layout);

            convertView.setTag(holder);
        }

        // States 0, 1 and 2 each set the badge background, text colour, label, lower background
        // and toolbar drawable. Any other value changes none of these, so a recycled row keeps the
        // styling of the item it last showed.
        if (items.get(position).state == 0) {
            holder.stateText.setBackgroundResource(R.drawable.bg_tv_background);
            holder.stateText.setTextColor(Color.parseColor("#aeb4bb"));
            holder.stateText.setText("已结束");
            holder.stateBackground.setBackgroundResource(R.drawable.shape_bottom_ellipse_white);
            holder.stateBar.setBackgroundResource(R.drawable.shape_toolbar_white);
        } else if (items.get(position).state == 1) {
            holder.stateText.setBackgroundResource(R.drawable.bg_tv_confirm);
            holder.stateText.setTextColor(Color.parseColor("#90c5fc"));
            holder.stateText.setText("等待中");
            holder.stateBackground.setBackgroundResource(R.drawable.shape_bottom_ellipse_light_blue);
            holder.stateBar.setBackgroundResource(R.drawable.shape_toolbar_light_blue);
        } else if (items.get(position).state == 2) {
            holder.stateText.setBackgroundResource(R.drawable.bg_tv_unconfirm);
            holder.stateText.setTextColor(Color.parseColor("#3290f2"));
            holder.stateText.setText("进行中");
            holder.stateBackground.setBackgroundResource(R.drawable.shape_bottom_ellipse_blue);
            holder.stateBar.setBackgroundResource(R.drawable.shape_toolbar_blue);
        }
        holder.titleText.setText(items.get(position).title);

        // A new HeaderAdapter is built on every bind and given this item's contentList, so the
        // nested list always shows the current item's pairs.
        BaseListAdapter<HeaderModel> adapter = new HeaderAdapter(activity);
        adapter.setItems(items.get(position).contentList);
        holder.contentList.setAdapter(adapter);

        // Only landscape shows the toolbar and only portrait hides it; any other orientation value
        // leaves its visibility as it was.
        final int configuration = activity.getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            holder.stateBar.setVisibility(View.VISIBLE);
        } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            holder.stateBar.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so that each one carries the position of the item
        // now shown, not the one the recycled view first showed.
        holder.stateText.setOnClickListener(new AgendaStateClickListener(this, position));
        holder.contentList.setOnItemClickListener(new AgendaItemClickListener(this, position));
        holder.expandButton.setOnClickListener(new AgendaFileClickListener(this, position));

        return convertView;
    }


}
