/*
 * Confirm handler for the create-vote dialog. It copies the title and instructions text into
 * VoteFragment's fields, which createVote reads when it builds its request. It then sends the
 * request and closes the dialog.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

class CreateVoteClickListener implements View.OnClickListener {

  final VoteFragment fragment;
  final EditText titleInput;
  final EditText instructionsInput;
  final AlertDialog dialog;

  CreateVoteClickListener(VoteFragment fragment, EditText titleInput, EditText instructionsInput, AlertDialog dialog) {
    this.fragment = fragment;
    this.titleInput = titleInput;
    this.instructionsInput = instructionsInput;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    // Both fields are written before the check, so a rejected attempt still overwrites the
    // fragment's previous title and instructions.
    this.fragment.title = this.titleInput.getText().toString();
    this.fragment.instructions = this.instructionsInput.getText().toString();
    // An empty title only shows a prompt to enter a vote topic and leaves the dialog open, so no
    // request is sent.
    if(StringUtils.isEmpty(this.fragment.title)) {
      Toaster.showShort(this.fragment.getActivity(), "请输入投票主题");
    } else {
      this.fragment.createVote();
      this.dialog.dismiss();
    }

  }
}
