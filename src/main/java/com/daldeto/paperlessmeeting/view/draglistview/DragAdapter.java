/*
 * Adapter that shows a list of AgendaModel items as agenda_item rows in a drag-to-reorder list,
 * with each row's number, title, state label and report unit, reporter and time. Reordering works
 * on a copy of the list: backupOrder copies agendas into tempList, moveItem moves entries inside
 * tempList, and restoreOrder copies tempList back into agendas, so backupOrder must run before any
 * moveItem. The hold position, hide flag, direction and spacing setters decide which row getView
 * blanks out and which rows slide. Each row gets a click listener, and the edit dialog and request
 * methods send title or state changes through RequestManager using login values from the
 * preference store.
 */
package com.daldeto.paperlessmeeting.view.draglistview;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.AgendaModel;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DragAdapter extends BaseAdapter {
	/**
	 * Index of the row being dragged; -1 matches no row, so getView blanks nothing.
	 */
	private int holdPosition = -1;
	/**
	 * When false, getView skips all drag handling; moveItem sets it back to true.
	 */
	private boolean animationEnabled = true;
	/**
	 * When true, the held row keeps its text visible instead of leaving a blank gap.
	 */
	private boolean hideDragged = false;

	/** 数据源的一个备份 */
	private List<AgendaModel> tempList = new ArrayList<AgendaModel>();
	List<AgendaModel> agendas;
	Activity activity;
	/**
	 * Slide distance in absolute pixels used for the rows that make room.
	 */
	private int spacing;
	private boolean forward = true;
	/**
	 * -1 means no slide; 1 moves rows below holdPosition up; 0 moves rows above it down.
	 */
	private int animationDirection = -1;
	private int lastPosition = -1;
	PreferenceStore preferenceStore;
	/**
	 * Starts at the dialog's initial state and is handed to RadioModeListener through the adapter.
	 */
	int radioMode;

	public DragAdapter(Activity context, List<AgendaModel> agendas) {
		this.activity = context;
		this.agendas = agendas;
		// The cast requires the application object to be a GlobalApplication; the store supplies
		// loginKey, userId and mtId.
		preferenceStore = ((GlobalApplication) activity.getApplicationContext())
				.getStore();
	}

	/**
	 * 备份当前数据源，便于数据错位恢复
	 */
	public void backupOrder() {
		// Clearing first stops repeated backups from appending duplicates; tempList holds the same
		// AgendaModel references as agendas.
		tempList.clear();
		for (AgendaModel agenda : agendas) {
			tempList.add(agenda);
		}
	}

	/**
	 * Posts the new state for one agenda with cyc fixed to "false"; missing login values are sent
	 * as empty strings, and SubmitCallback receives the result.
	 */
	final void changeAgendaState(final int state, String oid, String mid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("state", String.valueOf(state));
		params.put("operationId", oid);
		params.put("mtId", mid);
		params.put("cyc", "false");
		params.put("loginKey", preferenceStore.getString("loginKey", ""));
		params.put("userId", preferenceStore.getString("userId", ""));
		RequestManager mRequestManager = new RequestManager();
		mRequestManager
				.setOnLoadCompleteListener(new SubmitCallback(this));
		mRequestManager.loadWithDialog(activity, "", ApiUrls.changeAgendaStateUrl,
				BaseModel.class, params);
	}

	@Override
	public int getCount() {
		return agendas.size();
	}

	@Override
	public Object getItem(int position) {
		return agendas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes after a reorder.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so hidden views or animations from an earlier
		// binding never carry over.
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.agenda_item, null);
		LinearLayout itemLL = (LinearLayout) convertView
				.findViewById(R.id.ll_item);
		TextView mNumberTV = (TextView) convertView
				.findViewById(R.id.tv_session_id);
		TextView mTittleTV = (TextView) convertView
				.findViewById(R.id.tv_tittle_content);
		TextView mUnitTV = (TextView) convertView
				.findViewById(R.id.tv_session_unit);
		TextView mNameTV = (TextView) convertView
				.findViewById(R.id.tv_session_name);
		TextView mTimeTV = (TextView) convertView
				.findViewById(R.id.tv_session_time);
		TextView mStateTV = (TextView) convertView
				.findViewById(R.id.tv_session_state);
		// Numbers start at one, so position 0 shows "1".
		mNumberTV.setText(String.valueOf(position + 1));
		mTittleTV.setText(agendas.get(position).title);
		int stateInt = agendas.get(position).state;
		String stateString;
		// State 0 reads "ended", 1 "waiting" and 2 "in progress"; any other value leaves the label
		// blank.
		switch (stateInt) {
		case 0:
			stateString = "已结束";
			break;
		case 1:
			stateString = "等待中";
			break;
		case 2:
			stateString = "进行中";
			break;
		default:
			stateString = "";
			break;
		}
		mStateTV.setText(stateString);
		// Each contentList entry fills a field by its header (report unit, reporter, time); other
		// headers are ignored, and if a header repeats, the last entry wins.
		if (agendas.get(position).contentList.size() > 0) {
			for (int i = 0; i < agendas.get(position).contentList.size(); i++) {
				if (agendas.get(position).contentList.get(i).header
						.equals("汇报单位")) {
					mUnitTV.setText(agendas.get(position).contentList.get(i).value);
				} else if (agendas.get(position).contentList.get(i).header
						.equals("汇报人")) {
					mNameTV.setText(agendas.get(position).contentList.get(i).value);
				} else if (agendas.get(position).contentList.get(i).header
						.equals("时间")) {
					mTimeTV.setText(agendas.get(position).contentList.get(i).value);
				}
			}
		}

		// The listener gets these TextViews so it can read what the row shows.
		itemLL.setOnClickListener(new AgendaItemClickListener(this, position,
				mUnitTV, mNameTV, mTimeTV));

		if (!animationEnabled) {
			return convertView;
		}

		Log.i("DragAdapter", "position == " + position);
		Log.i("DragAdapter", "holdPosition == " + holdPosition);
		// The held row's text is made invisible but its height stays, which leaves a gap; the
		// state label stays visible.
		if (position == holdPosition && !hideDragged) {
			convertView.findViewById(R.id.tv_session_id).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.tv_tittle_content).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.tv_session_unit).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.tv_session_name).setVisibility(
					View.INVISIBLE);
			convertView.findViewById(R.id.tv_session_time).setVisibility(
					View.INVISIBLE);
		}
		if (animationDirection == -1) {
			return convertView;
		}

		// Example: holdPosition 2, direction 1, spacing 80: rows 3 and up slide −80 and rows 0–2
		// stay put; with direction 0, rows 0 and 1 slide +80.
		int animationY = spacing;
		if (animationDirection == 1 && position > holdPosition) {
			animationY = -spacing;
		} else if (animationDirection == 0 && position < holdPosition) {
			animationY = spacing;
		} else {
			return convertView;
		}

		Animation animation = createAnimation(0, animationY);
		convertView.startAnimation(animation);

		return convertView;
	}

	/**
	 * 
	 * @param oid
	 *            agenda的id
	 * @param title
	 *            标题内容
	 */
	final void showEditDialog(final String oid, String title, String reportTime,
			String reportUnit, String reporter, int state) {
		// The dialog is shown and then its window content is replaced with the same layout, so
		// every field below is looked up through window rather than dialogView.
		final LayoutInflater inflater = activity.getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.dialog_edit_agenda,
				null);
		final AlertDialog editDialog = new AlertDialog.Builder(activity,
				R.style.mydialog).create();
		editDialog.setView(dialogView);
		editDialog.show();
		editDialog.setCanceledOnTouchOutside(false);
		Window window = editDialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.dialog_edit_agenda);
		ImageView cancelIV = (ImageView) window.findViewById(R.id.iv_cancel);
		TextView okTV = (TextView) window.findViewById(R.id.tv_ok);
		final EditText secondET = (EditText) window
				.findViewById(R.id.et_seccond_title);
		final EditText reportTimeET = (EditText) window
				.findViewById(R.id.et_report_time);
		final EditText reportUnitET = (EditText) window
				.findViewById(R.id.et_report_unit);
		final EditText reporterET = (EditText) window
				.findViewById(R.id.et_report_name);
		window.findViewById(R.id.rb_ddms);
		secondET.setText(title);
		reportTimeET.setText(reportTime);
		reportUnitET.setText(reportUnit);
		reporterET.setText(reporter);
		RadioGroup modeRG = (RadioGroup) window.findViewById(R.id.rg_mode);
		secondET.setFocusable(true);
		// States 0, 1 and 2 preselect the matching radio button; other values leave none checked.
		switch (state) {
		case 0:
			modeRG.check(R.id.rb_jsms);
			break;
		case 1:
			modeRG.check(R.id.rb_ddms);
			break;
		case 2:
			modeRG.check(R.id.rb_jxms);
			break;

		default:
			break;
		}
		radioMode = state;
		modeRG.setOnCheckedChangeListener(new RadioModeListener(this));
		cancelIV.setOnClickListener(new DialogCancelListener(this, editDialog));
		// The confirm listener receives the agenda id, the title field and the state the dialog
		// opened with.
		okTV.setOnClickListener(new DialogConfirmListener(this, editDialog,
				oid, secondET, state));

	}

	/**
	 * 
	 * @param oid
	 *            该agenda的id
	 * @param newTitle
	 *            修改后的标题内容
	 */
	public void updateAgenda(final String oid, String newTitle) {
		// Unlike changeAgendaState, the meeting id comes from the preference store, and
		// RefreshCallback handles the response.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("operationId", oid);
		params.put("title", newTitle);
		params.put("loginKey", preferenceStore.getString("loginKey", ""));
		params.put("mtId", preferenceStore.getString("mtId", ""));
		params.put("userId", preferenceStore.getString("userId", ""));
		RequestManager mRequestManager = new RequestManager();
		mRequestManager
				.setOnLoadCompleteListener(new RefreshCallback(this));
		mRequestManager.loadWithDialog(activity, "", ApiUrls.updateAgendaUrl,
				BaseModel.class, params);
	}

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	/**
	 * 拖拽重排时的平移动画
	 * 
	 * @param dX
	 *            x轴方向位移目标值
	 * @param dY
	 *            y轴方向位移目标值
	 * @return TranslateAnimation
	 */
	public Animation createAnimation(int dX, int dY) {
		// Moves from the view's own position to an absolute offset of dX, dY pixels.
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, dX,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, dY);
		translate.setInterpolator(new AccelerateDecelerateInterpolator());
		translate.setFillAfter(true);
		translate.setDuration(100);
		// This call replaces the earlier interpolator, so the animation accelerates; fillAfter
		// keeps the row at its offset after the 100 ms run.
		translate.setInterpolator(new AccelerateInterpolator());

		return translate;
	}

	public Object getTempItem(int position) {
		// Reads from the backup, not from agendas, so the result reflects moves already made.
		return tempList.get(position);
	}

	public List<AgendaModel> getAgendas() {
		return agendas;
	}

	/**
	 * Example on [A,B,C,D]: moving 1→3 inserts B at 4 giving [A,B,C,D,B], then removes index 1,
	 * giving [A,C,D,B]; moving 3→1 inserts D at 1, then removes index 4, giving [A,D,B,C].
	 */
	public void moveItem(int oldPosition, int newPosition) {
		System.out.println(oldPosition + "--" + newPosition);
		AgendaModel temp = (AgendaModel) getTempItem(oldPosition);
		System.out.println(oldPosition + "========" + newPosition);
		Log.d("ON", "startPostion ==== " + oldPosition);
		Log.d("ON", "endPosition ==== " + newPosition);
		if (oldPosition < newPosition) {
			tempList.add(newPosition + 1, temp);
			tempList.remove(oldPosition);
		} else {
			tempList.add(newPosition, temp);
			tempList.remove(oldPosition + 1);
		}
		animationEnabled = true;
	}

	public void setAnimationDirection(int animationDirection) {
		this.animationDirection = animationDirection;
	}

	public void setHoldPosition(int holdPosition) {
		this.holdPosition = holdPosition;
	}

	public void setHideDragged(boolean hideDragged) {
		this.hideDragged = hideDragged;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	public void restoreOrder() {
		// The list is cleared and refilled in place, so whoever holds the same agendas list sees
		// the new order.
		agendas.clear();
		for (AgendaModel temp : tempList) {
			agendas.add(temp);
		}
	}
}
