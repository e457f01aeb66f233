/*
 * Shows the agenda list of the meeting whose mtId and mtName are kept in the PreferenceStore, and
 * keeps the screen on while open. It loads the list from agendaFileListUrl with the stored
 * loginKey, and AgendaLoadCallback handles the reply. Check-box changes go to
 * AgendaCheckedListener. A history extra makes the adapter read-only, and projection results are
 * forwarded to MeetHomeActivity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.AgendaAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AgendaModel;
import com.daldeto.paperlessmeeting.model.AgendaResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AgendaActivity extends BaseActivity {
    AgendaAdapter agendaAdapter;
    private String meetingId;
    private NestedListView listView;
    List<AgendaModel> agendas = new ArrayList<>();
    List<AgendaModel> historyAgendas = new ArrayList<>();
    CheckBox checkBox;
    private PreferenceStore prefs;

    /**
     * Sends mtId and loginKey, and a missing value goes out as an empty string. A dialog is shown
     * while the request runs.
     */
    public void getData() {
        String url = ApiUrls.agendaFileListUrl;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mtId", meetingId);
        map.put("loginKey", prefs.getString("loginKey", ""));
        RequestManager<AgendaResult> loader = new RequestManager<AgendaResult>();
        loader.setOnLoadCompleteListener(new AgendaLoadCallback(AgendaActivity.this));
        loader.loadWithDialog(me, "", url, AgendaResult.class, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityStack instance = ActivityStack.getInstance();
        MeetHomeActivity h = (MeetHomeActivity) instance
                .findActivity(MeetHomeActivity.class);
        // A null from findActivity casts without error, and the h != null test then skips
        // forwarding.
        if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION && h != null) {
            h.handleProjectionResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agenda_view);
        prefs = ((GlobalApplication) getApplicationContext()).getStore();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // prefs must already be set, since the meeting id and the title both come from it.
        meetingId = prefs.getString("mtId", "");
        new TitleBar(me).setTitle(Html.fromHtml(prefs.getString("mtName", "")));
        agendaAdapter = new AgendaAdapter(me);
        checkBox = ((CheckBox) findViewById(R.id.checkbox));
        listView = (NestedListView) findViewById(R.id.agenda_list);
        listView.setAdapter(agendaAdapter);
        checkBox.setChecked(true);
        getData();
        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("history")) {
            checkBox.setChecked(true);
            agendaAdapter.setReadOnly(true);
        }

        // Attached after the setChecked calls above, so those initial checks do not trigger the
        // listener.
        checkBox.setOnCheckedChangeListener(new AgendaCheckedListener(this));

    }
}
