/*
 * Shows the user's meeting statistics by type. getData posts the stored login key and the current
 * option, and MtCountCallback writes the reply into the count texts, a day progress bar and the
 * grid's TypeAdapter. Each grid cell draws a ring for one meeting type. The ring's maximum is the
 * overall total, and its colour cycles through six preset values by position.
 */
package com.daldeto.paperlessmeeting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.MtCountModel;
import com.daldeto.paperlessmeeting.model.MtTypeModel;
import com.daldeto.paperlessmeeting.view.CircleProgressView;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *我的会议类型统计
 */
public class MeetingCountFragment extends Fragment {
  private View rootView;
  private Spinner spinner;
  private GridView grid;
  private PreferenceStore prefs;
  /**
   * Ring colours as hex strings, picked by grid position modulo six and filled by initColors.
   */
  private List<String> colors = new ArrayList();
  /**
   * Sent as the "option" parameter on every statistics request; empty until something changes it.
   */
  String option = "";
  /**
   * These views and the adapter are package-private so MtCountCallback can write the reply into
   * them.
   */
  TextView countsText;
  ProgressBar progress;
  TextView dayCountText;
  TypeAdapter adapter;

  public MeetingCountFragment() {
  }

  private void initColors() {
    this.colors.add("#8ec93c");
    this.colors.add("#ff7901");
    this.colors.add("#9572ee");
    this.colors.add("#ff5575");
    this.colors.add("#0cc9ff");
    this.colors.add("#ffd200");
  }

  private void setupSpinnerListener() {
    this.spinner.setOnItemSelectedListener(new FilterSelectListener(this));
  }

  /**
   * Each call builds a fresh request that shows a progress dialog; the reply is handled by
   * MtCountCallback, not here.
   */
  final void getData() {
    HashMap params = new HashMap();
    params.put("loginKey", this.prefs.getString("loginKey", ""));
    params.put("option", this.option);
    RequestManager request = new RequestManager();
    request.setOnLoadCompleteListener(new MtCountCallback(this));
    request.loadWithDialog(this.getActivity(), "", ApiUrls.mtCountUrl, MtCountModel.class, params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(R.layout.fragment_count, container, false);
    // The preference store comes from the application object, so the application must be a
    // GlobalApplication or this cast throws.
    this.prefs = ((GlobalApplication)this.getActivity().getApplicationContext()).getStore();
    this.spinner = (Spinner)this.rootView.findViewById(R.id.filter_spinner);
    this.grid = (GridView)this.rootView.findViewById(R.id.month_detail_grid);
    this.countsText = (TextView)this.rootView.findViewById(R.id.counts);
    this.progress = (ProgressBar)this.rootView.findViewById(R.id.type_progress);
    this.dayCountText = (TextView)this.rootView.findViewById(R.id.current_counts);
    this.adapter = new TypeAdapter(this.getActivity());
    this.grid.setAdapter(this.adapter);
    // colors is a field, so recreating the view appends six more entries each time; position % 6
    // still only reads the first six, which hold the same values.
    this.initColors();
    // The listener is attached before setSelection(0) so that selecting the first entry can reach
    // it; onCreateView itself never calls getData.
    this.setupSpinnerListener();
    this.spinner.setSelection(0);
    return this.rootView;
  }

  public class TypeAdapter extends BaseListAdapter<MtTypeModel> {
    /**
     * Shared maximum for every ring in the grid, set from the reply's total count.
     */
    private int maxCount;

    public TypeAdapter(Activity activity) {
      super(activity);
    }

    public void setMaxCount(int maxCount) {
      this.maxCount = maxCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TypeHolder holder;
      if(convertView != null) {
        holder = (TypeHolder)convertView.getTag();
      } else {
        holder = new TypeHolder();
        convertView = this.activity.getLayoutInflater().inflate(R.layout.meeting_type_layout, (ViewGroup)null);
        holder.name = (TextView)convertView.findViewById(R.id.type_name);
        holder.progressView = (CircleProgressView)convertView.findViewById(R.id.type_progress_view);
        convertView.setTag(holder);
      }

      holder.name.setText(this.items.get(position).name);
      // The colour repeats every six cells: position 7 gives 7 % 6 = 1, the same colour as
      // position 1.
      holder.progressView.setColor(MeetingCountFragment.this.colors.get(position % 6));
      holder.progressView.setMaxProgress(this.maxCount);
      holder.progressView.setProgress(this.items.get(position).countsMeeting);
      return convertView;
    }

    public class TypeHolder {
      public TextView name;
      public CircleProgressView progressView;

      public TypeHolder() {
      }
    }
  }
}
