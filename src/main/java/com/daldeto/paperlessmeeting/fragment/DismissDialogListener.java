/*
 * Click handler that closes the given AlertDialog without sending anything; VoteFragment attaches
 * it to the close icon of the create-vote dialog.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

  final VoteFragment fragment;
  final AlertDialog dialog;

  DismissDialogListener(VoteFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
