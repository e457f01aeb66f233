/*
 * Shows a meeting's agenda in a DragListView and talks to the server through three requests:
 * loading the agenda, posting a new agenda order, and sending the next-agenda signal. Each request
 * reads mtId and loginKey from the application's PreferenceStore, shows a loading dialog and hands
 * the reply to a callback class that holds this fragment. The agenda is reloaded on every resume
 * and whenever a DragAdapter is posted on the default EventBus. SortResultCallback reads
 * sortButton and dragListView directly, which is why those fields are package-private.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AgendaModel;
import com.daldeto.paperlessmeeting.model.AgendaResult;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.view.draglistview.DragAdapter;
import com.daldeto.paperlessmeeting.view.draglistview.DragListView;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AgendaFragment extends Fragment{

    private View rootView;
    DragListView dragListView;
    DragAdapter adapter;

    private PreferenceStore prefs;

    private List<AgendaModel> agendaList = new ArrayList<>();

    private Button nextAgendaButton;
    Button sortButton;

    boolean editMode = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // prefs must be set before any request method runs, because each one reads mtId and
        // loginKey from it; a missing key is sent as an empty string.
        prefs = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        rootView = inflater.inflate(R.layout.layout_agenda, container, false);

        nextAgendaButton = (Button) rootView.findViewById(R.id.refresh_button);
        sortButton = (Button) rootView.findViewById(R.id.back_btn);
        dragListView = (DragListView) rootView.findViewById(R.id.drag_listview);
        // The list starts locked, the same state SortResultCallback sets again after a successful
        // sort.
        dragListView.setLock(true);

        sortButton.setOnClickListener(new EditToggleClickListener(this));
        nextAgendaButton.setOnClickListener(new RetryClickListener(this));

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for each posted DragAdapter event; the
     * event object itself is ignored and the agenda is reloaded.
     */
    public void onEventMainThread(DragAdapter obj) {
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the agenda each time the fragment becomes visible, so coming back to it shows
        // the server's current list.
        getData();
    }

    public void sendNextAgenda() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", prefs.getString("mtId", ""));
        params.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<BaseModel> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new BaseResultCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.sendNextAgendaInfoUrl, BaseModel.class, params);
    }

    public void submitSort() {
        StringBuilder builder = new StringBuilder();

        // Joins the contentId of each agenda in the adapter's current order into one
        // comma-separated string, so ids 7, 3 and 9 become 7,3,9 and the server gets the new order
        // as the single id parameter.
        Iterator iterator = adapter.getAgendas().iterator();
        while (iterator.hasNext()) {
            builder.append(((AgendaModel) iterator.next()).contentId + ",");
        }

        // Drops the trailing comma; the length check keeps an empty agenda from calling
        // deleteCharAt(-1), which would throw, so an empty agenda sends an empty id.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", builder.toString());
        params.put("mtId", prefs.getString("mtId", ""));
        params.put("loginKey", prefs.getString("loginKey", ""));
        // Of the three requests, only the sort update also sends userId.
        params.put("userId", prefs.getString("userId", ""));

        RequestManager<BaseModel> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new SortResultCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.updateAgendaSortUrl, BaseModel.class, params);
    }

    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", prefs.getString("mtId", ""));
        params.put("loginKey", prefs.getString("loginKey", ""));

        RequestManager<AgendaResult> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new AgendaLoadCallback(this));
        requestManager.loadWithDialog(getActivity(), "", ApiUrls.agendaFileListUrl, AgendaResult.class, params);
    }

}
