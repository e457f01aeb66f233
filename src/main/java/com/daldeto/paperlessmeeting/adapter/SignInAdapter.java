/*
 * Binds one sign-in list row per SignModel, showing the name, the sort text and a status line. The
 * status is the sign-in time plus a fixed suffix in dark grey when signed, and a fixed text in
 * blue when not. Each row view is inflated once, and its child views are cached in a holder kept
 * in the view's tag so that scrolling reuses them.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.SignModel;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.devlib.widget.circleview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 签到列表Adapter<br>
 *
 */
public class SignInAdapter extends BaseListAdapter<SignModel> {
	public SignInAdapter(Activity activity) {
		super(activity);
	}

	public class SignViewHolder{
		public CircleImageView avatarView;
		public TextView nameView;
		public TextView sortView;
		public TextView statusView;
	}
	
	/**
	 * This is the singleton loader, taken when the adapter is constructed. getView checks it for
	 * null before each displayImage call.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignViewHolder holder = null;
		// A recycled view always carries the SignViewHolder set in the else branch, so the cast
		// holds for views this adapter created.
		if(convertView!=null){
			holder = (SignViewHolder)convertView.getTag();
		}else{
			holder = new SignViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.sign_item, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.signAvatarView);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
			holder.sortView = (TextView) convertView.findViewById(R.id.sortView);
			holder.statusView = (TextView) convertView.findViewById(R.id.statusView);
			convertView.setTag(holder);
		}
		
		
		//隐藏头像
		holder.avatarView.setVisibility(View.GONE);
		// The avatar view is hidden above on every bind; the image is still loaded into it.
		if(this.imageLoader!=null)
			imageLoader.displayImage(items.get(position).imageUrl, holder.avatarView);
		holder.nameView.setText(items.get(position).name);
		holder.sortView.setText(items.get(position).sort);
		
		//是否签到
		if (items.get(position).signed) {
			holder.statusView.setText(items.get(position).signDateTime+" 签到");
			holder.statusView.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.statusView.setText("未签到");
			holder.statusView.setTextColor(Color.parseColor("#3290f2"));
		}
		
			
		return convertView;
	}
	
}
