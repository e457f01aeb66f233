/*
 * Shows one vote, lets the user pick options and add an opinion, and submits, revokes or reloads
 * it through RequestManager calls whose replies go to separate listener classes. onCreate sizes
 * the window when setTheme has set isDialog, binds the views, reads hasVoted, anonymity and the
 * vote id from the intent, creates the option adapter and loads the vote through getData before
 * wiring the click handlers. The change_end_vote socket event is registered in onCreate and
 * removed in onDestroy with the same listener instance. OptionAdapter draws the options either as
 * results with percentages or as selectable checkboxes, depending on hasVoted.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.OptionModel;
import com.daldeto.paperlessmeeting.model.VotedModel;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.devlib.widget.NestedListView;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class CustomVoteActivity extends BaseActivity {
    private LinearLayout rootLayout;
    TextView  titleView, subjectView, opinionView, choiceView;
    LinearLayout bottomLayout;
    private TextView phraseToggleView;
    EditText opinionInput;
    ListView phraseList;
    TextView  reviewButton, vetoButton;
    TextView submitView;
    LinearLayout footerLayout;
    NestedListView  resultList;
    Button votersButton, revoteButton;
    /**
     * selectedResults starts empty, and VoteSubmitListener will not submit until it holds
     * something; submitVote sends it as the results parameter.
     */
    String voteId, selectedResults = "";
    private PreferenceStore loginStore;
    private String meetingId;
    /**
     * Defaults to true and is overwritten in onCreate from the anonymity intent extra, which also
     * defaults to true when absent.
     */
    boolean anonymous = true;
    boolean hasVoted, multiple;
    List<String> phrases = new ArrayList<String>();
    /**
     * Set only by setTheme, so the dialog sizing in onCreate takes effect only if setTheme ran
     * with the isDialog extra before onCreate reaches that check.
     */
    private boolean isDialog = false;

    public SocketApplication socketApp;
    private Socket socket;
    /**
     * Kept as a field so that onDestroy removes exactly the instance onCreate registered; a new
     * instance passed to off would leave this one attached.
     */
    public Emitter.Listener changeEndVoteListener =  new ChangeEndVoteListener(this);
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Projection results are forwarded to an open MeetHomeActivity found through
        // ActivityStack; if none is open, or the request code is different, the result is dropped.
        Activity topActivity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
        if (topActivity != null) {
            MeetHomeActivity activity = (MeetHomeActivity) topActivity;
            if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
                activity.handleProjectionResult(requestCode, resultCode, data);
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_vote);
        // On a 1920x1080 display this gives a 1344x864 window.
        if (isDialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (dm.widthPixels * 0.7); // 宽度设置为屏幕的0.7
            p.height = (int) (dm.heightPixels * 0.8); // 高度设置为屏幕的0.8
            getWindow().setAttributes(p); // 设置生效
        }
        // The application object is cast to SocketApplication for the shared socket and to
        // GlobalApplication for the preference store that supplies mtId and loginKey.
        socketApp = (SocketApplication) getApplication();
        GlobalApplication app = (GlobalApplication) getApplicationContext();
        loginStore = app.getStore();
        socket = socketApp.getSocket();
        socket.on("change_end_vote", changeEndVoteListener);
        rootLayout = (LinearLayout)findViewById(R.id.wholeLayout);
        titleView = (TextView) findViewById(R.id.title);
        subjectView = (TextView) findViewById(R.id.subject);
        opinionView = (TextView) findViewById(R.id.time);
        choiceView = (TextView) findViewById(R.id.status);
        bottomLayout = (LinearLayout) findViewById(R.id.bot_layout);
        phraseToggleView = (TextView)findViewById(R.id.confirmtxt);
        opinionInput = (EditText) findViewById(R.id.opinion);
        phraseList = (ListView) findViewById(R.id.list);
        reviewButton = (TextView) findViewById(R.id.result_tv);
        vetoButton = (TextView) findViewById(R.id.detail_tv);
        submitView = (TextView) findViewById(R.id.submit_tv);
        footerLayout = (LinearLayout) findViewById(R.id.footer_layout);
        votersButton = (Button) findViewById(R.id.vote_agree_btn);
        revoteButton = (Button) findViewById(R.id.vote_disagree_btn);
        resultList = (NestedListView) findViewById(R.id.result_list);
        // The intent extras set the mode: hasVoted defaults to false, so without the extra the
        // adapter shows selectable checkboxes.
        hasVoted = getIntent().getBooleanExtra("hasVoted", false);
        anonymous = getIntent().getBooleanExtra("anonymity", true);
        voteId = getIntent().getStringExtra("id");
        meetingId = loginStore.getString("mtId", "");
        optionAdapter = new OptionAdapter(me);
        getData();

        // Each listener class gets this activity and works through its package-visible fields and
        // methods, such as selectedResults and submitVote.
        submitView.setOnClickListener(new VoteSubmitListener(this));
        votersButton.setOnClickListener(new CustomVoteClickListener(this));
        revoteButton.setOnClickListener(new CustomVoteTapListener(this));
        rootLayout.setOnClickListener(new CustomVoteCloseListener(this));
        phraseToggleView.setOnClickListener(new CustomVotePhraseToggleListener(this));
        phraseList.setOnItemClickListener(new CustomVotePhraseItemListener(this));
        vetoButton.setOnClickListener(new CustomVoteYesListener(this));
        reviewButton.setOnClickListener(new CustomVoteNoListener(this));
    }
    /**
     * Flag 0 asks the user to confirm the one-click reconsideration right and flag 1 the one-click
     * veto right; any other flag leaves the title empty.
     */
    public void showConfirmDialog(final int flag){
        // The dialog is built on the topmost activity in ActivityStack, which need not be this
        // one.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(topActivity);
        String title="";
        if(flag==0){
            title = "是否确认，对该投票行使一键复议权？";
            builder.setTitle(title);
        }else if(flag==1){
            title="是否确认，对该投票行使一键否决权？";
            builder.setTitle(title);
        }
        builder.setMessage("");
        // The 是 (yes) label is on the negative button and runs VoteReviewClickListener with the
        // flag. The 否 (no) label is on the positive button and runs CustomVoteDialogListener.
        builder.setNegativeButton("是",new VoteReviewClickListener(this, flag));
        builder.setPositiveButton("否", new CustomVoteDialogListener(this));
        builder.create().show();
    }
    @Override
    public void setTheme(int resid) {
        if (this.getIntent().getBooleanExtra("isDialog", false))
            isDialog = true;
        super.setTheme(isDialog ? R.style.DialogTheme : R.style.PopupTheme);
    }
    OptionAdapter optionAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener instance added in onCreate, so the socket stops calling into this
        // activity.
        socket.off("change_end_vote", changeEndVoteListener);
    }
    /**
     * Loads the vote by meeting id, login key and vote id, sending an empty string for any stored
     * value that is missing; CustomVoteLoadListener receives the VotedModel reply.
     */
    final void getData() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("mtId", meetingId);
        map.put("loginKey", loginStore.getString("loginKey", ""));
        map.put("voteId", voteId);

        RequestManager<VotedModel> helper = new RequestManager<VotedModel>();
        helper.setOnLoadCompleteListener(new CustomVoteLoadListener(this));
        helper.loadWithDialog(this.me, "", ApiUrls.voteInfoUrl,
                VotedModel.class, map);

    }

    /**
     * Sends the same three parameters as getData, but to afreshVoteUrl; CustomVoteRevokeCallback
     * handles the BaseModel reply.
     */
    final void cancelVote() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("mtId", meetingId);
        map.put("loginKey", loginStore.getString("loginKey", ""));
        map.put("voteId", voteId);

        RequestManager<BaseModel> helper = new RequestManager<BaseModel>();
        helper.setOnLoadCompleteListener(new CustomVoteRevokeCallback(this));
        helper.loadWithDialog(this.me, "", ApiUrls.afreshVoteUrl,
                BaseModel.class, map);
    }

    /**
     * Adds the selected results, the current opinion text and powerBtn to the getData parameters.
     * VoteSubmitListener passes an empty powerBtn, and VotedResultLoadListener handles the reply.
     */
    void submitVote(String powerBtn) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mtId", meetingId);
        map.put("loginKey", loginStore.getString("loginKey", ""));
        map.put("voteId", voteId);
        map.put("results", selectedResults);
        map.put("opinion", opinionInput.getText().toString());
        map.put("powerBtn", powerBtn);
        RequestManager<VotedModel> helper = new RequestManager<VotedModel>();
        helper.setOnLoadCompleteListener(new VotedResultLoadListener(this));
        helper.loadWithDialog(me, "", ApiUrls.voteSubmitUrl,
                VotedModel.class, map);
    }

    /**
     * Draws each OptionModel in one of two modes, chosen by the outer hasVoted flag, which is read
     * again on every getView call.
     */
    class OptionAdapter extends BaseListAdapter<OptionModel> {
        /**
         * Matters only while hasVoted is true, where it decides whether the vote count and
         * percentage text are written.
         */
        private boolean showCount;
        final CustomVoteActivity owner = CustomVoteActivity.this;
        private List<Integer> checkedPositions = new ArrayList<Integer>();

        public OptionAdapter(Activity activity) {
            super(activity);

        }

        public void setShowCount(boolean showCount) {
            this.showCount = showCount;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OptionHolder holder;


            // Holder pattern: a recycled row keeps its OptionHolder in the view tag, so
            // findViewById runs only when a row is first inflated.
            if (convertView != null)
                holder = (OptionHolder) convertView.getTag();
            else {
                holder = new OptionHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.item_option, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.option_checkbox);
                holder.percentLayout = (LinearLayout) convertView
                        .findViewById(R.id.percent_layout);
                holder.numText = (TextView) convertView
                        .findViewById(R.id.num_tv);
                holder.percentText = (TextView) convertView
                        .findViewById(R.id.percent_tv);

                convertView.setTag(holder);
            }
            holder.checkBox.setText(items.get(position).optionDes);
            // In voted mode, percent is parsed as a fraction and rounded to one decimal place. For
            // example, "0.4567" becomes 456.7, rounds to 457 and shows as 45.7%; a non-numeric
            // percent throws NumberFormatException.
            if (hasVoted) {

                // 百分比保留一位小数
                float selectedPercent = Math.round(Float.valueOf(items.get(position).percent) * 100 * 10) / 10.0f;
                holder.percentLayout.setVisibility(View.VISIBLE);

                if (showCount) {

                    // The count gets the 票 suffix and the percentage a % sign, for example 12票 and
                    // 45.7%.
                    holder.numText.setText(items.get(position).num + "票");
                    holder.percentText.setText(selectedPercent + "%");
                }
                // choosen marks the options the user picked: these are checked and drawn in
                // #3290f2, and all others are unchecked and drawn in #a0a0a0.
                if (items.get(position).choosen) {
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setTextColor(Color
                            .parseColor("#3290f2"));
                    holder.numText.setTextColor(Color
                            .parseColor("#3290f2"));
                    holder.percentText.setTextColor(Color
                            .parseColor("#3290f2"));
                } else {
                    holder.checkBox.setChecked(false);
                    holder.checkBox.setTextColor(Color
                            .parseColor("#a0a0a0"));
                    holder.numText.setTextColor(Color
                            .parseColor("#a0a0a0"));
                    holder.percentText.setTextColor(Color
                            .parseColor("#a0a0a0"));
                }
                // Once the user has voted, the checkboxes cannot be clicked, so results can't be
                // changed from the list.
                holder.checkBox.setClickable(false);
            } else {
                // Before voting, the percentages are hidden and each checkbox follows the option's
                // isCheck flag, using the same two colours.
                holder.percentLayout.setVisibility(View.GONE);
                holder.checkBox.setClickable(true);
                holder.checkBox.setChecked(items.get(position).isCheck);
                if (items.get(position).isCheck) {
                    holder.checkBox.setTextColor(Color
                            .parseColor("#3290f2"));
                } else {
                    holder.checkBox.setTextColor(Color
                            .parseColor("#a0a0a0"));
                }
            }
            // A new listener is set on every bind because a recycled row can show a different
            // position; it holds this adapter and the current position.
            holder.checkBox.setOnClickListener(new VoteOptionCheckListener(this, position));
            return convertView;
        }

        /**
         * Caches the four child views of item_option for reuse across binds.
         */
        class OptionHolder {
            public TextView numText, percentText;
            public LinearLayout percentLayout;
            public CheckBox checkBox;
        }
    }

}
