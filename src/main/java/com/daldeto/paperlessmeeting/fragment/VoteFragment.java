/*
 * Meeting voting screen that lists votes as the host and lets a new vote be created. onCreateView
 * loads the preference store and calls getData, which requests the vote list for the stored
 * meeting and hands the reply to VoteResultCallback. showCreateDialog gathers a title,
 * instructions, a choice type and an anonymity flag into this fragment's fields. Its confirm
 * listener then calls createVote, and CreateVoteCallback reloads the list through getData on
 * success.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.VoteAdapter3;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.model.VoteResult;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *会议投票
 */
public class VoteFragment extends Fragment {
  private View rootView;
  private Button createButton;
  private PreferenceStore prefs;
  /**
   * Package-private so the listeners and callbacks in this package can read and write them.
   */
  ListView voteList;
  VoteAdapter3 voteAdapter;
  /**
   * Written by CreateVoteClickListener just before it calls createVote, which reads them.
   */
  String title;
  String instructions;
  List<VoteModel> votes = new ArrayList();
  /**
   * Sent as the "optionStop" parameter; showCreateDialog resets it to "A" each time the dialog
   * opens.
   */
  String optionStop = "A";
  /**
   * Sent as "anonymity" through String.valueOf, which gives the text "true" or "false".
   */
  Boolean anonymous = Boolean.valueOf(true);

  public VoteFragment() {
  }

  /**
   * Builds the request from the preference store and the fields above. "option" and "multiple"
   * always go as empty strings, and "type" always goes as "true".
   */
  final void createVote() {
    HashMap params = new HashMap();
    params.put("loginKey", this.prefs.getString("loginKey", ""));
    params.put("mtId", this.prefs.getString("mtId", ""));
    params.put("userId", this.prefs.getString("userId", ""));
    params.put("title", this.title);
    params.put("instructions", this.instructions);
    params.put("type", String.valueOf(true));
    params.put("optionStop", this.optionStop);
    params.put("option", "");
    params.put("multiple", "");
    params.put("anonymity", String.valueOf(this.anonymous));
    RequestManager request = new RequestManager();
    request.setOnLoadCompleteListener(new CreateVoteCallback(this));
    request.loadWithDialog(this.getActivity(), "", ApiUrls.addVoteUrl, BaseModel.class, params);
  }

  final void showCreateDialog() {
    View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_create_vote, (ViewGroup)null);
    AlertDialog dialog = (new AlertDialog.Builder(this.getActivity(), R.style.TransDialogStyle)).create();
    dialog.setView(view);
    dialog.show();
    dialog.setCanceledOnTouchOutside(false);
    // The layout is set on the window after show(), and every view below is looked up in that
    // window, not in the view inflated above.
    Window window = dialog.getWindow();
    window.setContentView(R.layout.fragment_create_vote);
    RadioGroup choiceGroup = (RadioGroup)window.findViewById(R.id.tab_panel);
    RadioButton singleChoice = (RadioButton)window.findViewById(R.id.single_choice);
    RadioButton multiChoice = (RadioButton)window.findViewById(R.id.multi_choice);
    ImageView closeButton = (ImageView)window.findViewById(R.id.close);
    TextView confirmText = (TextView)window.findViewById(R.id.manipulate);
    EditText titleInput = (EditText)window.findViewById(R.id.title);
    EditText instructionInput = (EditText)window.findViewById(R.id.instruction);
    RadioGroup anonymousGroup = (RadioGroup)window.findViewById(R.id.anonymous_type);
    titleInput.setFocusable(true);
    // the radios open on 单选 and 匿名 each time, and their listeners fire only on a change
    this.optionStop = "A";
    this.anonymous = Boolean.valueOf(true);
    choiceGroup.setOnCheckedChangeListener(new OptionCheckListener(this, singleChoice, multiChoice));
    anonymousGroup.setOnCheckedChangeListener(new FlagCheckListener(this));
    closeButton.setOnClickListener(new DismissDialogListener(this, dialog));
    // Only the confirm text sends a vote; the close icon just dismisses, and
    // setCanceledOnTouchOutside(false) stops outside taps from closing the dialog.
    confirmText.setOnClickListener(new CreateVoteClickListener(this, titleInput, instructionInput, dialog));
  }

  /**
   * Requests the vote list for the stored meeting. It runs when the view is created and again
   * after each successful create.
   */
  final void getData() {
    HashMap params = new HashMap();
    params.put("mtId", this.prefs.getString("mtId", ""));
    params.put("loginKey", this.prefs.getString("loginKey", ""));
    params.put("host", "true");
    RequestManager request = new RequestManager();
    request.setOnLoadCompleteListener(new VoteResultCallback(this));
    request.loadWithDialog(this.getActivity(), "", ApiUrls.voteListUrl, VoteResult.class, params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The store must be loaded before getData, which reads mtId and loginKey from it.
    this.prefs = ((GlobalApplication)this.getActivity().getApplicationContext()).getStore();
    this.rootView = inflater.inflate(R.layout.fragment_vote, container, false);
    this.createButton = (Button)this.rootView.findViewById(R.id.vote_create);
    this.voteList = (ListView)this.rootView.findViewById(R.id.vote_list);
    this.createButton.setOnClickListener(new VoteStartClickListener(this));
    this.voteAdapter = new VoteAdapter3(this.getActivity());
    this.getData();
    return this.rootView;
  }
}
