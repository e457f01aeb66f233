package com.daldeto.paperlessmeeting.view.draglistview;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * 确定监听器
 * 
 */
class DialogConfirmListener implements View.OnClickListener
{
	final DragAdapter adapter;
	final AlertDialog dialog; 
	final String itemId;	
	final EditText inputView;
	final int originalState;
	
    DialogConfirmListener(DragAdapter adapter, AlertDialog dialog, String itemId,
    		EditText inputView, int originalState)
    {
    	this.adapter = adapter;
    	this.dialog = dialog;
    	this.itemId = itemId;
    	this.inputView = inputView;
    	this.originalState = originalState;
    }

    /**
     * The text is always saved. The mode is submitted only when the radio choice differs from
     * originalState, with the stored mtId or an empty string if none is stored.
     */
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        
        adapter.updateAgenda(itemId, inputView.getText().toString());
        
        if(adapter.radioMode != originalState)
        {
        	adapter.changeAgendaState(adapter.radioMode, itemId, adapter.preferenceStore.getString("mtId", ""));
        }
    }
}
