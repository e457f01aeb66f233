/*
 * Adapts chat messages to rows, choosing one of two layouts by comparing each message's sender
 * with the user id held in the application preference store. Messages from that user get the "me"
 * layout, holding content and time. Other messages get the "other" layout, which also shows the
 * sender's name.
 */
package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.model.ChatModel;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;

public class ChatListAdapter extends BaseListAdapter<ChatModel> {

    private PreferenceStore prefs;

    /**
     * Read once in the constructor from the "userId" preference, defaulting to an empty string, so
     * a change to that preference reaches only adapters created afterwards.
     */
    private String currentUserId;

    public ChatListAdapter(Activity activity) {
        super(activity);
        prefs = ((GlobalApplication) activity.getApplicationContext()).getStore();
        currentUserId = prefs.getString("userId", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder and a freshly inflated row are built on every call, and convertView is
        // ignored. A recycled row may carry the other layout, so reusing it could leave a message
        // in the wrong bubble.
        ChatViewHolder holder = new ChatViewHolder();
        if (items.get(position).sender.equals(currentUserId)) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_chat_me, null);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.chatlist_text_me);
        } else {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_chat_other, null);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.chatlist_text_other);
            holder.senderNameText = (TextView) convertView
                    .findViewById(R.id.chatlist_name_other);
        }
        // Both layouts carry a view with the id tv_time, so the date lookup is shared after the
        // layout choice.
        holder.dateText = (TextView) convertView
                .findViewById(R.id.tv_time);
        holder.contentText.setText(items.get(position).content);
        holder.dateText.setText(items.get(position).createDate);
        // The sender-name view is looked up only in the "other" layout and stays null for the
        // user's own messages, so this guard must mirror the layout test above.
        if (!items.get(position).sender.equals(currentUserId)) {
            holder.senderNameText.setText(items.get(position).senderName);
        }
        return convertView;
    }

    class ChatViewHolder {

        public ImageView avatar = null;

        public TextView contentText = null;

        public TextView senderNameText = null;

        public TextView dateText = null;

    }

}
