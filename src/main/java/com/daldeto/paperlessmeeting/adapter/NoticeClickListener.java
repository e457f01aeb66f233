/*
 * Click handler for a notice row that records the tapped position in SessionState. It then opens
 * NoticeDetailActivity with the notice's msgId and the adapter's notice type as the "flag" extra.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.activity.NoticeDetailActivity;
import com.daldeto.paperlessmeeting.b.SessionState;

class NoticeClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;

    final int position;

    NoticeClickListener(NoticeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Stored in shared static state before the detail screen starts, so the tapped row's index
        // is available from SessionState once that screen is open.
        SessionState.tappedPosition = position;
        Intent intent = new Intent(adapter.activity, NoticeDetailActivity.class);
        intent.putExtra("msgId", adapter.items.get(position).msgId);
        intent.putExtra("flag", adapter.noticeType);
        adapter.activity.startActivity(intent);
    }

}
