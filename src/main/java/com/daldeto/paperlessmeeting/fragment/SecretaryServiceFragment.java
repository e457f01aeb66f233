/*
 * Lists secretary service calls for the current meeting and refetches them whenever the socket
 * emits a refresh event. onCreateView subscribes refreshListener to the socket before inflating,
 * then loads the list. onDestroyView removes the same listener, so each created view holds one
 * subscription. Replies flow through SecretaryServiceCallback, which writes serviceCalls and the
 * adapter back into this fragment.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.adapter.AdminServiceAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AdminServiceModel;
import com.daldeto.paperlessmeeting.model.AdminServiceResult;
import com.normero.android.GlobalApplication;
import com.normero.android.request.RequestManager;
import com.normero.android.config.store.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SecretaryServiceFragment extends Fragment {

    private View rootView;

    private Socket socket;
    public SocketApplication socketApp;
    /**
     * Created once per fragment, so socket.off in onDestroyView receives the same instance that
     * socket.on registered.
     */
    public Emitter.Listener refreshListener = new SecretaryRefreshListener(this);

    List<AdminServiceModel> serviceCalls = new ArrayList<>();

    private PreferenceStore preferences;

    ListView listView;

    AdminServiceAdapter adapter;

    /**
     * Needs preferences, which onCreateView sets, so a call before the view exists would fail. A
     * missing mtId is sent as an empty string.
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mtId", preferences.getString("mtId", ""));
        RequestManager<AdminServiceResult> rm = new RequestManager<>();
        rm.setOnLoadCompleteListener(new SecretaryServiceCallback(this));
        rm.loadWithDialog(getActivity(), "", ApiUrls.hostSecretaryListUrl, AdminServiceResult.class, params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GlobalApplication globalApp = (GlobalApplication) getActivity()
                .getApplicationContext();
        preferences = globalApp.getStore();

        socketApp = (SocketApplication) getActivity().getApplication();
        socket = socketApp.getSocket();
        // Subscribing here pairs with the off call in onDestroyView, so recreating the view does
        // not stack listeners.
        socket.on("secreatary_service_refresh", refreshListener);

        rootView = inflater.inflate(R.layout.fragment_secretary, container, false);
        listView = (ListView) rootView.findViewById(R.id.admin_listView);
        // The adapter gets its items only when a reply arrives; until then the list view has no
        // adapter.
        adapter = new AdminServiceAdapter(getActivity());
        getData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        socket.off("secreatary_service_refresh", refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
