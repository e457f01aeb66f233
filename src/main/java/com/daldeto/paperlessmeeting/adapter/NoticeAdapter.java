/*
 * Shows meeting notices as list rows, each with a publish time and a title taken from its
 * MtNoticeModel. The layout is inflated only when no recycled view is supplied. The two TextViews
 * are then kept in a NoticeHolder in the view tag, so later binds only set text.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.MtNoticeModel;
import com.normero.android.adapter.BaseListAdapter;

public class NoticeAdapter extends BaseListAdapter<MtNoticeModel> {
public NoticeAdapter(Activity activity) {
		super(activity);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder = null;
		// A recycled view's tag holds the NoticeHolder made when it was first inflated.
		if (convertView != null) {
			holder = (NoticeHolder) convertView.getTag();
		} else {
			holder = new NoticeHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_notice_item, null);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_publish_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_title);
			convertView.setTag(holder);

		}
		holder.createTimeView.setText(items.get(position).createTime);
		holder.titleView.setText(items.get(position).title);
		return convertView ;
	}
	
	
	/**
	 * Keeps the looked-up TextViews so that rebinding a row does not repeat findViewById.
	 */
	class NoticeHolder{
		public TextView createTimeView;
		public TextView titleView;
	}
}
