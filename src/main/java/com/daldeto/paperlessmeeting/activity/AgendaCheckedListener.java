/*
 * Swaps the list shown by AgendaActivity's agenda adapter between historical and current agendas
 * each time the bound toggle changes state.
 */
package com.daldeto.paperlessmeeting.activity;

import android.widget.CompoundButton;

class AgendaCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final AgendaActivity activity;
	AgendaCheckedListener(AgendaActivity agendaActivity) {
		activity = agendaActivity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows historyAgendas and unchecked restores agendas, so the adapter always
		// matches the toggle's latest state.
		if (isChecked) {
			activity.agendaAdapter.setItems(activity.historyAgendas);
		} else {
			activity.agendaAdapter.setItems(activity.agendas);
		}
	};
}
