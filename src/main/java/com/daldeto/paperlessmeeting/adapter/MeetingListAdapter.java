package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.coreui.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    PreferenceStore prefs;

    public MeetingListAdapter(Activity activity) {
        super(activity);
        this.prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
    }

    /**
     * Views are recycled through the holder. The click listener is replaced on every bind, so a
     * reused view never opens the meeting from its previous position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingViewHolder holder;
        if (convertView != null) {
            holder = (MeetingViewHolder) convertView.getTag();
        } else {
            holder = new MeetingViewHolder();
            convertView = activity.getLayoutInflater().inflate(
                    2131427442, null);
            holder.container = (LinearLayout) convertView
                    .findViewById(2131296455);
            holder.statusBackground = (LinearLayout) convertView
                    .findViewById(2131296407);
            holder.dateText = (TextView) convertView.findViewById(2131296406);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.titleText = (TextView) convertView.findViewById(2131296618);
            holder.locationText = (TextView) convertView
                    .findViewById(2131296609);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(2131296708);
            convertView.setTag(holder);
        }
        holder.container.setOnClickListener(new MeetingClickListener(this, position));
        String startDateText = items.get(position).startDate;
        // Keeps everything after the first "年". When there is no "年", indexOf returns -1 and the
        // whole text is kept.
        String startDate = startDateText.substring(startDateText.indexOf("年") + 1,
                startDateText.length());
        holder.dateText.setText(startDate);
        holder.timeText.setText(items.get(position).startTime);
        holder.titleText.setText(items.get(position).meetingName);
        holder.locationText.setText(items.get(position).location);

        if ("END".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(2131231137);
            holder.statusBackground.setBackgroundResource(2131230843);
        } else if ("DOING".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(2131231138);
            holder.statusBackground.setBackgroundResource(2131230844);
        } else if ("WAITING".equals(items.get(position).status)) {
            holder.statusIcon.setImageResource(2131231139);
            holder.statusBackground.setBackgroundResource(2131230837);
        } else {
            return convertView;
        }
        return convertView;
    }

    /**
     * A single-button dialog with the meeting name as title and "会议倒计时：" followed by the given
     * text as message.
     */
    final void showCountdownDialog(String countdown, String meetingName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(2131427398, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, 2131755186).create();
        dialog.setView(view);
        // show() has to run before setContentView on the window. AlertDialog installs its own
        // content when it is first shown, and that would replace content set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setContentView(2131427398);
        TextView titleText = (TextView) dialogWindow.findViewById(2131296845);
        TextView messageText = (TextView) dialogWindow.findViewById(2131296778);
        View lineView = dialogWindow.findViewById(2131296585);
        Button confirmButton = (Button) dialogWindow.findViewById(2131296363);
        Button cancelButton = (Button) dialogWindow.findViewById(2131296340);
        titleText.setText(meetingName);
        messageText.setText("会议倒计时：" + countdown);
        lineView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    /**
     * The position, not the entity, goes to the callback. The callback reads items at that index
     * when the reply arrives, and loginKey defaults to "" when it is not stored.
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
