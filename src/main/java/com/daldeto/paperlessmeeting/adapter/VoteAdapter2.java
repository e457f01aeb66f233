/*
 * Lists votes by title, each with a button that projects that vote to the screen. Each bind gives
 * the button a VoteSubmitClickListener holding the row position, and that listener calls
 * projectVoteToScreen. projectVoteToScreen posts the stored meeting, user and room ids together
 * with the row's vote id and a fixed parms value of "c". The reply goes to VoteResultCallback,
 * which shows it as a toast.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.VoteModel;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

/**
 * 投票列表Adapter<br>
 *
 */
public class VoteAdapter2 extends BaseListAdapter<VoteModel> {

	public VoteAdapter2(Activity activity) {
		super(activity);
		// The application context must be a GlobalApplication, or the cast throws. The store
		// provides mtId, userId and roomId for projectVoteToScreen.
		prefs = ((GlobalApplication)activity.getApplicationContext()).getStore();
	}
	
	class VoteViewHolder{
		public TextView titleView;
		public Button projectButton;
	}
	
	private PreferenceStore prefs;
	
	private int selectedIndex;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		VoteViewHolder holder = null;
		if(convertView!=null){
			holder = (VoteViewHolder)convertView.getTag();
		}else{
			holder = new VoteViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.vote2_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			// The button is looked up under the id shadowSwitch in the vote2_item layout.
			holder.projectButton = (Button) convertView.findViewById(R.id.shadowSwitch);
			convertView.setTag(holder);
		}
		
		holder.titleView.setText(items.get(position).title);
		
		// A fresh listener on each bind keeps a reused row from projecting the vote it showed
		// before.
		holder.projectButton.setOnClickListener(new VoteSubmitClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * 投屏显示投票
	 */
	final void projectVoteToScreen(int index){
		//调用请求
		HashMap<String,String> params = new HashMap<>();
		// Missing store keys become empty strings. The index must still be within items, because
		// the vote id is read at request time, not at bind time.
		params.put("mtId", prefs.getString("mtId", ""));
		params.put("parms", "c");
		params.put("voteId", items.get(index).id);
		params.put("userId", prefs.getString("userId",""));
		params.put("roomId", prefs.getString("roomId",""));
		RequestManager<BaseModel> requestManager = new RequestManager<>();
		requestManager.setOnLoadCompleteListener(new VoteResultCallback(VoteAdapter2.this));
		requestManager.loadWithDialog(activity, "",ApiUrls.projectionInfoWebUrl, BaseModel.class, params);
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	private int staffCount;

	public void setStaffCount(int staffCount) {
		this.staffCount = staffCount;
	}


}
