/*
 * Passes messages to the owning DragListView: 4098 calls updateDragPosition with arg1, and 4097
 * ends the drag, then drops at arg1.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import android.os.Handler;
import android.os.Message;

class DragHandler extends Handler {

	final DragListView dragListView;

	DragHandler(DragListView dragListView) {
		this.dragListView = dragListView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 4098:
			dragListView.updateDragPosition(message.arg1);
			break;
		case 4097:
			dragListView.endDrag();
			dragListView.drop(message.arg1);
			break;

		default:
			break;
		}
	}
}
