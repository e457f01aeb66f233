/*
 * Shows secretary service calls as list rows, one per AdminServiceModel, with sort, staff name,
 * content, call time and a response status. Tapping the status of a row that is not yet answered
 * goes through RespondClickListener to submitResponse, which sends that row's id to the server.
 * RespondCallback then sets the item's resonposeType and refreshes the list, which redraws the
 * status as answered. Rows keep their views in a holder stored in the view tag.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AdminServiceModel;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

public class AdminServiceAdapter extends BaseListAdapter<AdminServiceModel> {

	private PreferenceStore prefs;

	public AdminServiceAdapter(Activity activity) {
		super(activity);
		prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
	}

	/**
	 * Posts the row's id as "secId" to hostSecretaryResponseUrl and shows a loading dialog; the
	 * result goes to a RespondCallback bound to the same position.
	 */
	final void submitResponse(int position) {
		HashMap<String, String> params = new HashMap<>();
		params.put("secId", items.get(position).id);
		RequestManager<BaseModel> mRequestManager = new RequestManager<>();
		mRequestManager.setOnLoadCompleteListener(new RespondCallback(this, position));
		mRequestManager.loadWithDialog(activity, "", ApiUrls.hostSecretaryResponseUrl, BaseModel.class, params);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdminServiceHolder holder = null;
		// A recycled row already carries its holder in its tag, so the layout is inflated and
		// searched only for new rows.
		if (convertView != null) {
			holder = (AdminServiceHolder) convertView.getTag();
		} else {
			holder = new AdminServiceHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_admin_service_item, null);
			holder.sortView = (TextView) convertView.findViewById(R.id.tv_table_service);
			holder.staffNameView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.callTimeView = (TextView) convertView.findViewById(R.id.tv_publish_time);
			holder.responseView = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);

		}
		holder.sortView.setText(items.get(position).sort);
		holder.staffNameView.setText(items.get(position).staffName);
		holder.contentView.setText(items.get(position).content);
		holder.callTimeView.setText(items.get(position).callTime);
		// Answered rows get the answered label in dark grey; the rest get the prompt in blue,
		// which invites a tap.
		if (items.get(position).resonposeType) {
			holder.responseView.setText("已响应");
			holder.responseView.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.responseView.setText("请响应");
			holder.responseView.setTextColor(Color.parseColor("#3290f2"));
		}
		// The listener is rebuilt on every bind because a recycled view may now show a different
		// position.
		holder.responseView.setOnClickListener(new RespondClickListener(this, position));

		return convertView;
	}

	class AdminServiceHolder {
		public TextView sortView;
		public TextView staffNameView;
		public TextView contentView;
		public TextView callTimeView;
		public TextView responseView;
	}
}
