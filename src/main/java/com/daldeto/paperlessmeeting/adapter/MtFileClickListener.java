/*
 * Handles a tap on an attachment row according to the item's fileType. Video types open
 * PlayVedioActivity and image types open ShowImageActivity, each given the item's address and
 * fileName. Any other type calls openAttachment when the item's action is non-zero, and otherwise
 * dismisses the progress dialog and shows a no-permission toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.content.Intent;
import android.view.View;

import com.daldeto.paperlessmeeting.activity.PlayVedioActivity;
import com.daldeto.paperlessmeeting.activity.ShowImageActivity;
import com.normero.android.util.Toaster;

class MtFileClickListener implements View.OnClickListener {

    final AttachmentAdapter adapter;
    final int position;

    MtFileClickListener(AttachmentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // This is a substring test on the literal list, not a match on whole entries. "flv"
        // matches, but "MP4" does not, since the test is case-sensitive. An empty fileType matches
        // this first branch, and a null fileType throws.
        if ("mp4,flv".contains(this.adapter.items.get(position).fileType)) {
            Intent intent = new Intent(this.adapter.activity, PlayVedioActivity.class);
            intent.putExtra("soursePath", this.adapter.items.get(position).address);
            intent.putExtra("sourseName", this.adapter.items.get(position).fileName);
            this.adapter.activity.startActivity(intent);
        } else if ("bmp,jpg,jpeg,gif,png".contains(this.adapter.items.get(position).fileType)) {
            Intent intent = new Intent(this.adapter.activity, ShowImageActivity.class);
            intent.putExtra("soursePath", this.adapter.items.get(position).address);
            intent.putExtra("sourseName", this.adapter.items.get(position).fileName);
            this.adapter.activity.startActivity(intent);
        } else {
            // A non-zero action is taken as permission to open the document; 0 takes the refusal
            // path.
            if (this.adapter.items.get(position).action != 0) { // 表示具有该操作
                this.adapter.openAttachment(this.position);
            } else {
                if (this.adapter.progressDialog != null) {
                    this.adapter.progressDialog.dismiss();
                }
                Toaster.showShort(this.adapter.activity, "您无权查看该文档！");
            }
        }
    }
}
