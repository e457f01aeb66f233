/*
 * Fetches and lists the attachment files of one agenda entry. The request carries that entry's
 * accessoryId and operationId, read from SessionState, together with the stored mtId and loginKey.
 * The reply goes to AgendaFileLoadCallback, which is built around this activity. Projection
 * results are forwarded to MeetHomeActivity, and onDestroy stops serviceIntent if it was set.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.AttachmentAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.AttFileModel;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.HashMap;

/**
 * Lists the files attached to the agenda entry at SessionState.agendaContentIndex within
 * SessionState.currentAgenda.
 */
public class AgendaFileActivity extends BaseActivity {
    /**
     * onDestroy stops this service only when the field is non-null.
     */
    Intent serviceIntent;
    ListView fileListView;
    AttachmentAdapter fileAdapter;
    private PreferenceStore prefs;

    /**
     * Shows a loading dialog while the request runs; empty strings stand in for missing preference
     * values.
     */
    private void getData() {
        String url = ApiUrls.agendaAccessoryListUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        // SessionState.agendaContentIndex must be a valid index into listContent, or get throws
        // IndexOutOfBoundsException.
        map.put("accessoryId",
                SessionState.currentAgenda.listContent.get(SessionState.agendaContentIndex).accessoryId);
        map.put("operationId",
                SessionState.currentAgenda.listContent.get(SessionState.agendaContentIndex).operationId);
        map.put("mtId", prefs.getString("mtId", ""));
        map.put("loginKey", prefs.getString("loginKey", ""));
        RequestManager<AttFileModel> loader = new RequestManager<>();
        loader.setOnLoadCompleteListener(new AgendaFileLoadCallback(AgendaFileActivity.this));
        loader.loadWithDialog(me, "", url, AttFileModel.class, map);
    }

    /**
     * Dropped unless MeetHomeActivity is on the stack and the code is REQUEST_CODE_PROJECTION.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityStack instance = ActivityStack.getInstance();
        Activity activity = instance.findActivity(MeetHomeActivity.class);
        if (activity != null) {
            MeetHomeActivity h = (MeetHomeActivity) activity;
            if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
                h.handleProjectionResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list_view);
        // Must run before getData, which reads mtId and loginKey from prefs.
        prefs = ((GlobalApplication) getApplicationContext()).getStore();
        new TitleBar(this).setTitle("议程文件");
        fileListView = (ListView) findViewById(R.id.files_list);
        fileAdapter = new AttachmentAdapter(me);
        // Configured before the data arrives, so the setting is already in place when the callback
        // fills the list.
        fileAdapter.setFinishAfterOpen(true);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceIntent != null)
            stopService(serviceIntent);
    }
}
