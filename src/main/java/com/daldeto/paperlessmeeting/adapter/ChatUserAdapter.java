package com.daldeto.paperlessmeeting.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.activity.ChatActivity;
import com.daldeto.paperlessmeeting.model.ChatUser;
import com.normero.android.GlobalApplication;
import com.normero.android.adapter.BaseListAdapter;
import com.normero.android.config.store.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天用户列表适配器
 */
public class ChatUserAdapter extends BaseListAdapter<ChatUser> implements Filterable {
    /**
     * allUsers holds the full user list. items, inherited, is what getView shows, and each filter
     * result replaces it.
     */
    private ArrayList<ChatUser> allUsers = new ArrayList<ChatUser>();
    private ChatUserFilter filter;
    /**
     * This is a snapshot of allUsers taken on the first filter. Later setItems calls do not change
     * what prefix searches scan.
     */
    private ArrayList<ChatUser> allUsersSnapshot;
    /**
     * Guards the copies taken from allUsers inside performFiltering.
     */
    private final Object lock = new Object();
    
    
    
    boolean enabled = true;
    /** 选中用户的位置 */
    int selectedPosition;
    private PreferenceStore preferences;
    private String userId;
    
    
    public ChatUserAdapter(Activity activity) {
        super(activity);
        preferences = ((GlobalApplication)activity.getApplicationContext()).getStore();
        // Read once at construction, so later changes in the store are not seen.
        userId = preferences.getString("userId", "");
    }
    
    /**
     * The reference is kept as the full list, and a copy of it is shown. The empty-prefix filter
     * clears the shown list and rebuilds it from the full one.
     */
    public void setItems(ArrayList<ChatUser> items) {
        this.allUsers = items;
        super.setItems(new ArrayList<ChatUser>(items));
    }
    
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    
    @Override
    public Filter getFilter() {
        // Created once; every later call returns the same filter.
        if (filter == null) {
            filter = new ChatUserFilter();
        }
        return filter;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatUserHolder holder = new ChatUserHolder();
        if (convertView != null) {
            holder = (ChatUserHolder)convertView.getTag();
        } else {
            holder = new ChatUserHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_chat_useer, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
            holder.nameText = (TextView)convertView.findViewById(R.id.name);
            holder.unreadText = (TextView)convertView.findViewById(R.id.unread_msg_number);
            holder.container = (LinearLayout)convertView.findViewById(R.id.ll_container);
            convertView.setTag(holder);
        }
        
        // position indexes items, the current filter result, not allUsers.
        holder.nameText.setText(items.get(position).name);
        // An unread count of 0 hides the badge.
        if (items.get(position).unread == 0) {
            holder.unreadText.setVisibility(View.GONE);
        } else {
            holder.unreadText.setVisibility(View.VISIBLE);
            holder.unreadText.setText(items.get(position).unread+"");
        }
        
        int selectedColor = Color.rgb(196, 223, 253);
        int  normalColor = Color.rgb(236, 245, 255);
        // Both branches set the background, because recycled rows keep the previous colour.
        if (items.get(position).selected) {
            holder.container.setBackgroundColor(selectedColor);
        } else {
            holder.container.setBackgroundColor(normalColor);
        }
        // A new listener is made on each bind so it carries this row's position.
        holder.container.setOnClickListener(new ChatUserClickListener(this, position));
        return convertView;
    }
    
    
    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    class ChatUserFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            
            if (allUsersSnapshot == null) {
                synchronized (lock) {
                    allUsersSnapshot = new ArrayList<ChatUser>();
                    allUsersSnapshot.addAll(allUsers);
                }
            }
            
            // An empty or null prefix restores the full list and reapplies the selection. activity
            // must be a ChatActivity, and selectedPosition must be a valid index into allUsers.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<ChatUser> list = new ArrayList<ChatUser>(allUsers); // original value
                    results.values = list;
                    results.count = list.size();
                    
                    // 设置选中的用户
                    for (int i = 0; i < list.size(); i++) {
                        // These are the same ChatUser objects held in allUsers, so the flags change
                        // there too.
                        list.get(i).selected = false;
                    }
                    list.get(selectedPosition).selected = true;
                }
                
            } else {
                // A non-empty prefix and the name are lowercased and matched anywhere in name against
                // the snapshot. For example, "Li" matches "Alice". The selection is left unchanged.
                String prefixString = prefix.toString().toLowerCase();
                
                ArrayList<ChatUser> values = allUsersSnapshot; // original value
                int count = values.size();
                
                ArrayList<ChatUser> newValues = new ArrayList<ChatUser>(count);
                
                for (int i = 0; i < count; i++) {
                    ChatUser item = values.get(i);
                    if (item.name.toLowerCase().contains(prefixString)) {
                        newValues.add(item);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            
            return results;
        }
        
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The filter result becomes the shown list by reference.
            items = (List<ChatUser>) results.values;
            // The restored selection is opened here, on the UI thread, because setReceiver starts
            // a request with a loading dialog.
            if ((constraint == null || constraint.length() == 0) && results.count > 0) {
                ((ChatActivity)activity).setReceiver(items.get(selectedPosition).userId, items.get(selectedPosition).name);
            }
            
            // A result count of 0 invalidates the list instead of refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
        
    }
    
    /**
     * This holder caches the row's views on the recycled convertView through its tag.
     */
    class ChatUserHolder {
        public ImageView avatar = null;
        public TextView nameText = null;
        public TextView unreadText = null;
        public LinearLayout container = null;
    }
}
