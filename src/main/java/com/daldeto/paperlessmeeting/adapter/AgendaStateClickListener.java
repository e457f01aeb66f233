/*
 * Forwards a tap on an agenda item's state control to owner.postState with the item's current
 * state and operationId, but only for userType "4" or "5". Taps from any other user type, or when
 * none is stored, do nothing.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;

class AgendaStateClickListener implements View.OnClickListener {
    final AgendaAdapter owner;
    final int position;

    AgendaStateClickListener(AgendaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.prefs.getString("userType", "").equals("4") ||
                owner.prefs.getString("userType", "").equals("5")) {
            owner.postState(owner.items.get(position).state,
                    owner.items.get(position).operationId);
        }
    }
}
