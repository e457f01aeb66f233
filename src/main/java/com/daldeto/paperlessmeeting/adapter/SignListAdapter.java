/*
 * Shows sign-in status as an expandable list: each YcSign is a group titled with its agendaName,
 * and its staffViewList entries are the children. A child shows a "signed" label or a sign button,
 * depending on its sign flag. requestSign posts a single sign-in for child j of group i under the
 * current mtId and passes both indices to SignCallback. showPendingAgendaDialog shows a hint that
 * lists other agendas.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.LoginModel;
import com.daldeto.paperlessmeeting.model.YcSign;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.HashMap;
import java.util.List;

public class SignListAdapter extends BaseExpandableListAdapter {

	Activity activity;
	List<YcSign> signs;
	/**
	 * Must be set through setMtId before requestSign, or the request carries a null mtId.
	 */
	private String mtId;

	private PreferenceStore preferences;

	public SignListAdapter(Activity activity,List<YcSign> signs) {
		this.activity = activity;
		this.signs = signs;
		preferences = ((GlobalApplication) activity.getApplicationContext()).getStore();
	}

	/**
	 * Builds the dialog on the activity at the top of ActivityStack, not on the adapter's
	 * activity, so it appears over whatever screen is in front.
	 */
	final void showPendingAgendaDialog(final String otherAgendaNames){
		Activity activity = ActivityStack.getInstance().getTopActivity();
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		final View layout = layoutInflater.inflate(R.layout.dialog_hint, null);

		AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle).create();
		dialog.setView(layout);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window  = dialog.getWindow();
		// The content view is set after show(); the TextView and Button are then looked up on the
		// window, not on the inflated layout.
		window.setContentView(R.layout.dialog_hint);

		TextView text = (TextView) window.findViewById(R.id.text);
		Button bt_ok = (Button) window.findViewById(R.id.bt_ok);
		text.setText("您还有议题"+otherAgendaNames+"\n需要参加，请注意查看入会通知！");
		bt_ok.setText("确定");
		bt_ok.setOnClickListener(new DismissDialogListener(this, dialog));
	}


	/**
	 * i indexes signs and j indexes that group's staffViewList. Both must be valid, because the
	 * userId is read before the request is sent.
	 */
	public void requestSign(final int i, final int j){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mtId", mtId);
		params.put("userId", signs.get(i).staffViewList.get(j).userId);

		RequestManager<LoginModel> requestManager = new RequestManager<LoginModel>();
		requestManager.setOnLoadCompleteListener(new SignCallback(SignListAdapter.this, i,j));
		// loadWithDialog shows a loading dialog on the adapter's activity while the request runs;
		// the result goes to the SignCallback registered just before.
		requestManager.loadWithDialog(activity, "", ApiUrls.signSingleUrl, LoginModel.class, params);
	}

	public void setMtId(String mtId) {
		this.mtId = mtId;
	}

	@Override
	public Object getChild(int i, int j) {
		return signs.get(i).staffViewList.get(j);
	}

	@Override
	public long getChildId(int i, int j) {
		
		// Child ids are only positions within their group, which matches hasStableIds returning
		// false.
		return j;
	}

	@Override
	public View getChildView(int i, int j, boolean b, View view, ViewGroup vGroup) {
		LayoutInflater infalInflater = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) infalInflater.inflate(R.layout.item_sign_child, null);
		LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
		TextView username = (TextView) layout.findViewById(R.id.username);
		TextView btn_sign = (TextView) layout.findViewById(R.id.btn_sign);
		TextView signed = (TextView) layout.findViewById(R.id.signed);
		TextView dept = (TextView) layout.findViewById(R.id.dept);

		username.setText(signs.get(i).staffViewList.get(j).name);
		dept.setText(signs.get(i).staffViewList.get(j).dept);
		// Exactly one of the two views stays visible: the signed label for a signed staff member,
		// the sign button otherwise.
		if (signs.get(i).staffViewList.get(j).sign) {
			signed.setVisibility(View.VISIBLE);
			btn_sign.setVisibility(View.GONE);
		} else {
			signed.setVisibility(View.GONE);
			btn_sign.setVisibility(View.VISIBLE);
		}
		// the last child of a group gets the rounded bottom background
		container.setBackgroundResource(j==signs.get(i).staffViewList.size()-1 ? R.drawable.cornor_down_white : R.drawable.cornor_no_white);

		// The listener holds i and j, so the button acts on the row it was bound to.
		btn_sign.setOnClickListener(new ChildClickListener(SignListAdapter.this, i, j));
		return layout;
	}

	@Override
	public int getChildrenCount(int i) {
		// Guards an empty signs list so that no index into it is made.
		if(signs.size() == 0)
			return 0;
		return signs.get(i).staffViewList.size();
	}

	@Override
	public Object getGroup(int i) {
		return signs.get(i);
	}

	@Override
	public int getGroupCount() {
		return signs.size();
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public View getGroupView(int i, boolean isExpanded, View view, ViewGroup vGroup) {
		LayoutInflater infalInflater = (LayoutInflater) activity .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) infalInflater.inflate(R.layout.item_sign_group, null);
		LinearLayout container = (LinearLayout) layout.findViewById(R.id.container);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(signs.get(i).agendaName);
		ImageView moreDetail = (ImageView) layout.findViewById(R.id.more_detail);
		// Three background cases: a group with no children gets the fully rounded card and no
		// arrow. An expanded group gets only top corners, so its children continue the card. A
		// collapsed group gets the full card with the closed arrow.
		if(getChildrenCount(i) == 0) {
			moreDetail.setVisibility(View.GONE);
			container.setBackgroundResource(R.drawable.cornor_white);
		} else if (isExpanded) {
			moreDetail.setImageResource(R.drawable.ic_open);
			container.setBackgroundResource((signs.get(i).staffViewList.size() > 0 ? R.drawable.cornor_up_white : R.drawable.cornor_white));
		}else {
			moreDetail.setImageResource(R.drawable.ic_close);
			container.setBackgroundResource(R.drawable.cornor_white);
		}
		return layout;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int i, int j) {
		return false;
	}
}
