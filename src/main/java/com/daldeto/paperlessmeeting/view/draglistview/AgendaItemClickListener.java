package com.daldeto.paperlessmeeting.view.draglistview;

import android.view.View;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.model.AgendaModel;

/**
 * 单击监听器
 * 
 */
class AgendaItemClickListener implements View.OnClickListener
{
    final DragAdapter adapter;
    final int           position;
    final TextView      unitView;
    final TextView      reporterView;
    final TextView      timeView;

    AgendaItemClickListener(DragAdapter adapter, int position,
            TextView unitView, TextView reporterView, TextView timeView)
    {
        this.adapter = adapter;
        this.position = position;
        this.unitView = unitView;
        this.reporterView = reporterView;
        this.timeView = timeView;
    }

    /**
     * Reads the item at position when clicked; position is fixed at creation, so it must still
     * index the same row. The texts are those shown in the row views: DragAdapter passes the
     * unit, reporter and time views in that order, and the dialog takes time, unit, reporter.
     */
    @Override
    public void onClick(View v)
    {
        adapter.showEditDialog(adapter.agendas.get(position).operationId,
        		adapter.agendas.get(position).title, timeView.getText().toString(),
                unitView.getText().toString(), reporterView.getText().toString(), 
                adapter.agendas.get(position).state);
    }
}
