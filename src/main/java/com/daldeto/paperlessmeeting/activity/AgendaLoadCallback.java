/*
 * Handles the agenda list response for AgendaActivity. On code "1" it stores the whole result in
 * SessionState.currentAgenda, keeps the full list as historyAgendas and copies the entries whose
 * state is not 0 into agendas. It then shows one list or the other depending on checkBox.
 */
package com.daldeto.paperlessmeeting.activity;

import com.daldeto.paperlessmeeting.b.SessionState;
import com.daldeto.paperlessmeeting.model.AgendaResult;
import com.normero.android.request.RequestManager;
import com.normero.android.util.Toaster;

class AgendaLoadCallback implements RequestManager.LoadListener<AgendaResult> {
    final AgendaActivity agendaActivity;

    AgendaLoadCallback(AgendaActivity agendaActivity) {
        this.agendaActivity = agendaActivity;
    }

    @Override
    public void onLoadComplete(AgendaResult agendaResult) {
        if (agendaResult != null) {
            if (agendaResult.code.equals("1")) {
                SessionState.currentAgenda = agendaResult;
                agendaActivity.historyAgendas.clear();
                agendaActivity.agendas.clear();
                // After the clear, historyAgendas is replaced by the response's own list object,
                // agendaResult.listContent.
                agendaActivity.historyAgendas = agendaResult.listContent;
                // For example, entries with states 0, 1 and 2 leave two entries in agendas, those
                // with state 1 and 2, while historyAgendas keeps all three.
                for (int i = 0; i < agendaActivity.historyAgendas.size(); i++) {
                    if (agendaActivity.historyAgendas.get(i).state != 0) agendaActivity.agendas.add(agendaActivity.historyAgendas.get(i));
                }
                // Checked shows every agenda, including state 0; unchecked shows only the filtered
                // list.
                if (this.agendaActivity.checkBox.isChecked()) {
                    agendaActivity.agendaAdapter.setItems(agendaActivity.historyAgendas);
                } else {
                    agendaActivity.agendaAdapter.setItems(agendaActivity.agendas);
                }
            } else if (agendaResult.code.equals("0")) {
                Toaster.showShort(agendaActivity.me, agendaResult.msg);
            }
        } else {
            Toaster.showShort(agendaActivity.me, "请求失败！");
        }
    }
}
