/*
 * Backs an expandable scoring list: each group is a ScoreModel with a title and info text, and
 * each child is one of its options with content, a max score and an editable score. Group views
 * show the info block and an up arrow only when expanded. Child views fill the score field, limit
 * input with ScoreInputFilter from 0 to the option's maxScore, and attach a ScoreTextWatcher for
 * the group and child position. Ids are plain positions and are not stable, and neither groups nor
 * children are drawn from recycled views.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.util.ScoreInputFilter;
import com.daldeto.paperlessmeeting.model.ScoreModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;

import java.util.List;

public class ScoreAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	/**
	 * Held by reference, so when the caller changes the list it shows after a refresh.
	 */
	List<ScoreModel> scores;
	private PreferenceStore prefs;

	public ScoreAdapter(Activity activity, List<ScoreModel> scores) {
		this.activity = activity;
		this.scores = scores;
		prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return scores.get(groupPosition).options.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just positions, so the same id can appear in different groups;
		// hasStableIds returning false keeps this consistent.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new layout is inflated on every call and convertView is ignored, so each EditText gets
		// exactly one ScoreTextWatcher and watchers never pile up on a reused field.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.adapter_score_item2, null);
		TextView contentText = (TextView) layout.findViewById(R.id.tv_content);
		TextView maxScoreText = (TextView) layout.findViewById(R.id.tv_score);
		EditText scoreInput = (EditText) layout.findViewById(R.id.et_score);

		contentText.setText(scores.get(groupPosition).options.get(childPosition).content);
		maxScoreText.setText(scores.get(groupPosition).options.get(childPosition).maxScore+"");
		// A score of -1 means no score has been entered and shows as an empty field; for example,
		// a score of 7 shows as "7".
		if (scores.get(groupPosition).options.get(childPosition).score==-1) {
			scoreInput.setText("");
		}else {
			scoreInput.setText(scores.get(groupPosition).options.get(childPosition).score+"");
		}
		
		// Filters and the watcher are attached after setText, so the stored value is neither
		// filtered nor reported back as an edit; for example, with maxScore 10 the filter is built
		// as ScoreInputFilter(0, 10).
		scoreInput.setFilters(new InputFilter[]{new ScoreInputFilter(0, scores.get(groupPosition).options.get(childPosition).maxScore)});
		scoreInput.addTextChangedListener(new ScoreTextWatcher(this, groupPosition,childPosition));
		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return scores.get(groupPosition).options.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return scores.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return scores.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, so they change if the scores list is reordered.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.adapter_score_item, null);
		TextView titleText = (TextView) layout.findViewById(R.id.tv_title);
		LinearLayout detailLayout = (LinearLayout) layout.findViewById(R.id.lin_content);
		TextView content = (TextView) layout.findViewById(R.id.tv_content);
		titleText.setText(scores.get(groupPosition).title);
		content.setText(scores.get(groupPosition).info);
		ImageView iv = (ImageView) layout.findViewById(R.id.iv_down);
		// The expanded state picks the detail visibility and the arrow icon together, so they
		// always match.
		if (isExpanded) {
			detailLayout.setVisibility(View.VISIBLE);
			iv.setImageResource(R.drawable.icon_updown8);
		} else {
			detailLayout.setVisibility(View.GONE);
			iv.setImageResource(R.drawable.icon_updown9);
		}
		return layout;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items; input goes through the EditText inside each
		// child.
		return false;
	}

}
