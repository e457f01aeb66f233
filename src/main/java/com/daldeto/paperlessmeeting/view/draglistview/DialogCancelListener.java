/*
 * Closes the AlertDialog it was given when its view is clicked; nothing is saved and the adapter's
 * data is left untouched.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import android.app.AlertDialog;
import android.view.View;

/**
 * 取消监听器
 * 
 */
class DialogCancelListener implements View.OnClickListener
{
	final DragAdapter adapter;
	final AlertDialog dialog; 
	
    DialogCancelListener(DragAdapter adapter, AlertDialog dialog)
    {
    	this.adapter = adapter;
    	this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
