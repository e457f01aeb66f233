/*
 * Flips AgendaFragment.editMode on each click: entering edit mode relabels sortButton and unlocks
 * dragListView for dragging, while leaving it hands the new order to submitSort.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final AgendaFragment owner;

    EditToggleClickListener(AgendaFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.editMode = !owner.editMode;

        if (owner.editMode) {
            owner.sortButton.setText("完成");
            owner.dragListView.setLock(false);
        } else {
            owner.submitSort();
        }
    }
}
