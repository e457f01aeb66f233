/*
 * Mirrors a staff checkbox tap into FilesActivity's static recipient state. The name is added to
 * or removed from recipientNames, the select-all box and the count text are recomputed, and the
 * row's isSelect is set last. The box has already toggled when onClick runs, so isChecked gives
 * the new state.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.daldeto.paperlessmeeting.activity.FilesActivity;

class StaffCheckClickListener implements View.OnClickListener {
    final StaffAdapter owner;
    final int position;

    StaffCheckClickListener(StaffAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            FilesActivity.recipientNames.add(owner.items.get(position).name);
        } else {
            FilesActivity.recipientNames.remove(owner.items.get(position).name);
        }
        // Select-all is checked only when every listed name is a recipient, e.g. 10 of 10.
        FilesActivity.selectAllBox.setChecked(
                FilesActivity.recipientNames.size() == owner.items.size() ? true
                        : false
        );
        FilesActivity.recipientNameAdapter.notifyDataSetChanged();
        // Shows selected over listed: 3 ticked names out of 10 give "3/10".
        FilesActivity.countText.setText("转发给以下与会人员：" + FilesActivity.recipientNames.size() + "/"
                + owner.items.size());

        owner.items.get(position).isSelect = checkBox.isChecked();
    }
}
