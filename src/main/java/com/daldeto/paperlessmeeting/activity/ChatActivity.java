/*
 * Runs the in-meeting chat screen. It loads the participant list once at creation, and loads a
 * conversation ten messages at a time whenever a receiver is set or the list is pulled down. It
 * posts typed messages and routes pushed messages either into the open conversation or onto the
 * matching user's row. receiverId, lastMessageId and messages are the shared state: setReceiver
 * resets them, onRefresh moves lastMessageId back to the first held message, and loadMessages
 * reads them. Adapters and request listeners are separate classes that are handed this activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.adapter.ChatListAdapter;
import com.daldeto.paperlessmeeting.adapter.ChatUserAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.ChatListResult;
import com.daldeto.paperlessmeeting.model.ChatModel;
import com.daldeto.paperlessmeeting.model.ChatUser;
import com.daldeto.paperlessmeeting.model.ChatUserResult;
import com.daldeto.paperlessmeeting.view.TitleBar;
import com.daldeto.paperlessmeeting.view.xlist.XListView;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.request.VolleyManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chat screen: the user list sits in userListView and the open conversation in chatListView.
 * Pull-to-refresh pages back through older messages.
 */
public class ChatActivity extends FragmentActivity implements XListView.XListViewListener {
	ChatListAdapter messageAdapter;

	ChatUserAdapter userAdapter;

	EditText inputBox;
	XListView chatListView;
	EditText searchBox;
	private Button sendButton;
	ListView userListView;
	ImageView clearIcon;
	private LinearLayout conversationLayout;
	private RelativeLayout replyLayout;
	PreferenceStore session;
	ArrayList<ChatUser> users = new ArrayList<>();
	/**
	 * Page cursor sent as pageStart. It is "0" for a fresh conversation and otherwise the id of
	 * the message at index 0, set by onRefresh.
	 */
	String lastMessageId = "0";

	/**
	 * Index 0 serves as the paging cursor, and pushed messages for the open conversation are
	 * appended at the end.
	 */
	List<ChatModel> messages = new ArrayList<ChatModel>();

	String receiverId;

	String receiverName;
	private String currentUserId;
	int totalCount;

	/**
	 * Sender and meeting ids come from the session's userId and mtId, both empty strings when
	 * absent. The page goes to ChatLoadListener through loadWithDialog.
	 */
	final void loadMessages() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("receiver", receiverId);
		params.put("sender", session.getString("userId", ""));
		params.put("pageStart", lastMessageId);
		params.put("pageSize", "10");
		params.put("mtId", session.getString("mtId", ""));

		RequestManager<ChatListResult> requestManager = new RequestManager<ChatListResult>();
		requestManager.setOnLoadCompleteListener(new ChatLoadListener(this));
		requestManager.loadWithDialog(this, "", ApiUrls.chatDetailUrl, ChatListResult.class, params);
	}

	/**
	 * Reads currentUserId, so it must run after onCreate has read the session. The result goes to
	 * ChatUserLoadCallback through load, not loadWithDialog.
	 */
	private void loadUsers() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", currentUserId);
		params.put("mtId", session.getString("mtId", ""));

		RequestManager<ChatUserResult> requestManager = new RequestManager<ChatUserResult>();
		requestManager.setOnLoadCompleteListener(new ChatUserLoadCallback(this));
		requestManager.load(this, ApiUrls.chatRoomUsersUrl, ChatUserResult.class, params);
	}

	/**
	 * Empty because setupListView disables pull-to-load-more, so only pull-to-refresh fetches
	 * pages.
	 */
	@Override
	public void onLoadMore() {}

	@Override
	public void onRefresh() {
		// With no messages held the cursor stays as it is, "0" after setReceiver, so the first
		// page is requested again.
		if (messages.size() > 0) {
			lastMessageId = messages.get(0).id;
		}
		loadMessages();
	}

	public void onNewMessage(ChatModel result) {
		// A message belongs to the open conversation if it is addressed to the current receiver,
		// or if that receiver sent it to this user. Example: with receiverId "7" and currentUserId
		// "3", sender "7" to receiver "3" is shown here, while sender "7" to receiver "5" goes to
		// the user list branch.
		if ((result.receiver.equals(receiverId)) || ((result.sender.equals(receiverId)) && (result.receiver.equals(currentUserId)))) {
			messages.add(result);
			messageAdapter.notifyDataSetChanged();

			// Scrolls to the last row so the appended message is visible.
			chatListView.setSelection(messageAdapter.getCount() - 1);
		} else {
			int i = 0;
			while (i < users.size()) {
				// Applies the same match against each listed user. A match gets one more unread,
				// is moved to position 0, and the adapter is given the reordered list.
				if ((result.receiver.equals(users.get(i).userId)) || ((result.sender.equals(users.get(i).userId)) && (result.receiver.equals(currentUserId)))) {
					ChatUser user = users.get(i);
					user.unread += 1;
					ChatUser user2 = users.get(i);
					users.remove(users.get(i));
					users.add(0, user2);
					userAdapter.setItems(users);
				}
				i++;
			}
		}
	}

	public void setReceiver(String id, String name) {
		receiverId = id;
		receiverName = name;
		// The cursor is reset and the list cleared before loading, so the new conversation starts
		// from its first page rather than mixing with the previous receiver's messages.
		lastMessageId = "0";
		messages.clear();
		loadMessages();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ActivityStack.getInstance().pushActivity(this);
		// Comes after requestWindowFeature because window features can only be requested before
		// content is added.
		setContentView(R.layout.activity_chat);
		session = ((GlobalApplication) this.getApplicationContext()).getStore();
		// Read once here; loadUsers and onNewMessage both compare against it.
		currentUserId = session.getString("userId", "");

		userListView = ((ListView) findViewById(R.id.list_group));
		conversationLayout = ((LinearLayout) findViewById(R.id.layout_content));
		chatListView = ((XListView) findViewById(R.id.chat_list));

		replyLayout = ((RelativeLayout) findViewById(R.id.reply_layout));
		inputBox = ((EditText) findViewById(R.id.reply_content));
		sendButton = ((Button) findViewById(R.id.btn));

		searchBox = ((EditText) findViewById(R.id.et_search));

		clearIcon = ((ImageView) findViewById(R.id.iv_clear));
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("内部沟通");

		userAdapter = new ChatUserAdapter(this);
		userListView.setAdapter(userAdapter);

		messageAdapter = new ChatListAdapter(this);
		chatListView.setAdapter(messageAdapter);
		setupListView();
		loadUsers();
		this.sendButton.setOnClickListener(new ChatSendClickListener(this));
		this.searchBox.setHint("搜索");
		this.searchBox.setOnEditorActionListener(new ChatEditorActionListener(this));
		this.clearIcon.setOnClickListener(new ChatClearClickListener(this));
	}

	private void setupListView() {
		chatListView.setPullLoadEnable(false);
		chatListView.setPullRefreshEnable(true);
		chatListView.setXListViewListener(this);
		chatListView.init();

		chatListView.setDividerHeight(0);
	}

	/**
	 * Sender fields come from the session and the content from the current input text.
	 * ChatSendCallback handles the reply.
	 */
	final void sendMessage() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("receiver", receiverId);
		params.put("receiverName", receiverName);
		params.put("senderName", session.getString("realName", ""));
		params.put("sender", session.getString("userId", ""));

		params.put("mtId", session.getString("mtId", ""));
		params.put("content", inputBox.getText().toString());

		RequestManager<BaseModel> requestManager = new RequestManager<BaseModel>();
		requestManager.setOnLoadCompleteListener(new ChatSendCallback(this));
		requestManager.load(this, ApiUrls.sendChatMsgUrl, BaseModel.class, params);
	}

	@Override
	protected void onDestroy() {
		// Removes the activity from ActivityStack and asks VolleyManager to cancel requests for it
		// before the base teardown.
		ActivityStack.getInstance().finishActivity(this);
		VolleyManager.cancelAll(this);
		super.onDestroy();
	}
}
