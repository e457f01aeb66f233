/*
 * Lists votes for the host view and turns its switches into server updates. getView fills each row
 * from a VoteModel and staffCount, then attaches four listeners bound to the row's position. Each
 * update method posts the new switch state to its own endpoint through RequestManager, with its
 * own result callback. setStaffCount should be called before rows are drawn, or each count reads
 * against 0.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.daldeto.paperlessmeeting.view.switchButton.SwitchButton;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

public class VoteAdapter3 extends BaseListAdapter<VoteModel> {
	
	/**
	 * Cached in the convertView tag so recycled rows skip the findViewById lookups.
	 */
	class VoteViewHolder {
		public TextView indexView;
		public TextView titleView;
		public TextView instructionsView;
		public TextView staffVoteCountView;
		public SwitchButton typeSwitch;
		public SwitchButton endSwitch;
		public SwitchButton showResultSwitch;
		public TextView anonymityView;
		private LinearLayout container;
	}
	/**
	 * The denominator of each row's vote count; it stays 0 until setStaffCount is called.
	 */
	private int staffCount;
	private PreferenceStore prefs;
	public VoteAdapter3(Activity activity) {
		super(activity);
		prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
	}

	/**
	 * Posts voteId and the switch state as "true" or "false" to showVoteResultUrl. It sends no
	 * loginKey, mtId or userId, unlike the other two updates.
	 */
	final void updateShowResult(final String voteId,boolean switchState){
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("voteId", voteId);
		params.put("showResult", switchState+"");
		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new ScreenResultCallback(this));
		requestManager.loadWithDialog(activity, "", ApiUrls.showVoteResultUrl,
				  BaseModel.class, params);
	}
	
	/**
	 * Sends the type switch state with voteId and the stored loginKey, mtId and userId to
	 * changeVoteTypeUrl; the reply goes to RemoveResultCallback.
	 */
	final void updateVoteType(final String voteId,boolean switchState){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("voteId", voteId);
		params.put("type", switchState+"");
		params.put("loginKey", prefs.getString("loginKey", ""));
		params.put("mtId", prefs.getString("mtId", ""));
		params.put("userId", prefs.getString("userId", ""));
		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new RemoveResultCallback(this));
		requestManager.loadWithDialog(activity, "", ApiUrls.changeVoteTypeUrl,
				  BaseModel.class, params);		
	}

	/**
	 * 投票结束按钮监听方法
	 * @param voteId	投票的Id
	 * @param switchState	true&false 表示按钮的状态
	 */
	final void updateVoteStatus(final String voteId,boolean switchState){
		// Same parameters, including the "type" key for the switch state, as updateVoteType, but
		// sent to changeVoteEndUrl with ProjectionResultCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("voteId", voteId);
		params.put("type", switchState+"");
		params.put("loginKey", prefs.getString("loginKey", ""));
		params.put("userId", prefs.getString("userId", ""));
		params.put("mtId", prefs.getString("mtId", ""));
		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new ProjectionResultCallback(this));
		requestManager.loadWithDialog(activity, "", ApiUrls.changeVoteEndUrl,
				  BaseModel.class, params);
	}

    /**
     * Rows only show a new total after the list is redrawn.
     */
    public void setStaffCount(int staffCount) {
	this.staffCount = staffCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	VoteViewHolder holder;
	if (convertView != null) {
	    holder = (VoteViewHolder)convertView.getTag();
	} else {
	    holder = new VoteViewHolder();
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.item_vote_host, null);
	    holder.indexView = (TextView)convertView.findViewById(R.id.tv_num);
	    holder.staffVoteCountView = (TextView)convertView.findViewById(R.id.tv_state);
	    holder.instructionsView = (TextView)convertView.findViewById(R.id.tv_content);
	    holder.titleView = (TextView)convertView.findViewById(R.id.tv_title);
	    holder.typeSwitch = (SwitchButton)convertView.findViewById(R.id.btn_state);
	    holder.endSwitch = (SwitchButton)convertView.findViewById(R.id.end);
	    holder.showResultSwitch = 
		    (SwitchButton)convertView.findViewById(R.id.result);
	    holder.anonymityView = (TextView)convertView.findViewById(R.id.anonymity);
	    holder.container = (LinearLayout)convertView.findViewById(R.id.layout);
	    convertView.setTag(holder);
	}

	// The index is 1-based: position 0 shows 1.
	holder.indexView.setText(String.valueOf(position + 1));
	holder.titleView.setText(items.get(position).title);
	holder.instructionsView.setText(items.get(position).instructions);
	// Shown as voted over total: 3 votes with staffCount 12 gives "3/12".
	holder.staffVoteCountView.setText(items.get(position).staffVoteCount 
		+ "/" + staffCount);
	// The label is the inverse of the flag: anonymity true shows the "否" text, and false shows
	// "是".
	holder.anonymityView.setText(items.get(position).anonymity ? "否" :
		"是");
	// endSwitch is checked while the vote has not ended, so end false turns it on.
	if(! items.get(position).end){
		holder.endSwitch.setChecked(true);
	}else{
		holder.endSwitch.setChecked(false);
	}
	
	// showResultSwitch and typeSwitch follow their flags directly, unlike endSwitch.
	holder.showResultSwitch.setChecked(items.get(position).showResult);
	if(items.get(position).type){
		holder.typeSwitch.setChecked(true);
	}else{
		holder.typeSwitch.setChecked(false);
	}
	
	//投票开关监听
	holder.typeSwitch.setOnClickListener(new VoteSwitchListener(this,position));
	// Listeners are recreated on every bind so a recycled row acts on its current position.
	holder.endSwitch.setOnClickListener(new VoteSwitchOnListener(this,position));
	holder.showResultSwitch.setOnClickListener(new VoteSwitchOffListener(this,position));
	holder.container.setOnClickListener(new VotePersonClickListener(this,position));
	
	return convertView;
    }

}
