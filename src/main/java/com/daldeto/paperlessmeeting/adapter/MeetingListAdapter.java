/*
 * Lists meetings as rows showing date, time, title, location and a status icon and background.
 * Tapping a row triggers the status lookup in MeetingClickListener and MeetingStatusCallback.
 * requestMeetingStatus posts the login key and meeting id to the meeting-status URL and routes the
 * reply to MeetingStatusCallback. showCountdownDialog is the single-button dialog that callback
 * uses for meetings not yet started. The preference store is shared with those helper classes
 * through package access.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.MeetingEntity;
import com.daldeto.paperlessmeeting.model.MtStatusModel;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;

import java.util.HashMap;

/**
 * 会议适配器
 */
public class MeetingListAdapter extends BaseListAdapter<MeetingEntity> {

    /**
     * Application-wide preference store. The click listener and status callback write meeting id,
     * name, user type, release and status into it through this field.
     */
    PreferenceStore prefs;

    public MeetingListAdapter(Activity activity) {
        super(activity);
        this.prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingViewHolder holder;
        if (convertView != null) {
            holder = (MeetingViewHolder) convertView.getTag();
        } else {
            holder = new MeetingViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    R.layout.item_meeting, null);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.full);
            holder.statusBackground = (LinearLayout) convertView
                    .findViewById(R.id.datetime);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.titleText = (TextView) convertView.findViewById(R.id.name);
            holder.locationText = (TextView) convertView
                    .findViewById(R.id.location);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.state);
            convertView.setTag(holder);
        }
        // A new listener is attached on every bind, so a recycled row always opens the meeting now
        // at this position.
        holder.container.setOnClickListener(new MeetingClickListener(this, position));
        String startDateText = items.get(position).startDate;
        // Keeps only the text after the first "年". When there is no "年", indexOf gives -1, so the
        // substring starts at 0 and the whole string is shown.
        String startDate = startDateText.substring(startDateText.indexOf("年") + 1,
                startDateText.length());
        holder.dateText.setText(startDate);
        holder.timeText.setText(items.get(position).startTime);
        holder.titleText.setText(items.get(position).meetingName);
        holder.locationText.setText(items.get(position).location);

        // Only END, DOING and WAITING change the icon and background. Any other status leaves
        // whatever a recycled row showed before.
        if ("END".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(R.drawable.img_state_end);
            holder.statusBackground.setBackgroundResource(R.drawable.bg_gray_info);
        } else if ("DOING".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(R.drawable.img_state_ing);
            holder.statusBackground.setBackgroundResource(R.drawable.bg_green_info);
        } else if ("WAITING".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(R.drawable.img_state_waiting);
            holder.statusBackground.setBackgroundResource(R.drawable.bg_blue_info);
        } else {
            return convertView;
        }
        return convertView;
    }

    /**
     * Shows the meeting name as title and "会议倒计时：" followed by the countdown text, with only a
     * confirm button that dismisses the dialog. Touching outside also closes it.
     */
    final void showCountdownDialog(String countdown, String meetingName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_hint, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle).create();
        dialog.setView(view);
        // The window content is replaced only after show(), because AlertDialog installs its own
        // layout when first shown. The findViewById calls on the window then reach this
        // replacement layout.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(R.layout.dialog_hint);
        TextView titleText = (TextView) dialogWindow.findViewById(R.id.tv_title);
        TextView messageText = (TextView) dialogWindow.findViewById(R.id.tv_content);
        View lineView = dialogWindow.findViewById(R.id.line);
        Button confirmButton = (Button) dialogWindow.findViewById(R.id.btn_yes);
        Button cancelButton = (Button) dialogWindow.findViewById(R.id.btn_no);
        titleText.setText(meetingName);
        messageText.setText("会议倒计时：" + countdown);
        // Hiding the divider and the cancel button turns the two-button hint layout into a
        // single-button notice.
        lineView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * Sends the stored login key, defaulting to empty, and this row's meeting id. loadWithDialog
     * shows a progress dialog with an empty message while the request runs. The reply goes to a
     * callback bound to this adapter and position.
     */
    final void requestMeetingStatus(int position) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginKey", prefs.getString("loginKey", ""));
        params.put("mtId", items.get(position).meetingId);
        RequestManager<MtStatusModel> loader = new RequestManager<MtStatusModel>();
        loader.setOnLoadCompleteListener(new MeetingStatusCallback(this, position));
        loader.loadWithDialog(activity, "", ApiUrls.meetingStatusUrl,
                MtStatusModel.class, params);
    }

    class MeetingViewHolder {

        public LinearLayout container;

        public LinearLayout statusBackground;

        public TextView dateText;

        public TextView timeText;

        public TextView titleText;

        public TextView locationText;

        public ImageView statusIcon;

    }

}
