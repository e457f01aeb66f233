/*
 * Application that owns one Socket.IO client connection and shows notice dialogs. connect puts
 * user, group, type and login key into the server URL as query parameters, registers the
 * connection-state listeners and connects. disconnect closes the socket and removes those
 * registrations. The public event listeners are created here but not registered in this class.
 * showNoticeDialog reads noticeText, noticeCaption and dialogType, so they must be set before it
 * runs.
 */
package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.os.Handler;

import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.ActivityStack;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

public class SocketApplication extends CustomizedApplication
{
	private Socket socket;
	private Handler handler;
	private Emitter.Listener connectListener = new ConnectCallback(this);
	private Emitter.Listener disconnectListener = new DisconnectCallback(this);
	/**
	 * One instance serves both connect_error and connect_timeout.
	 */
	private Emitter.Listener errorListener = new NoOpCallback(this);

	public Emitter.Listener userOnlineListener = new MessageCallback(this);
	public Emitter.Listener closeMeetingListener = new CloseMeetingCallback(this);
	public Emitter.Listener noticeListener = new NoticeCallback(this);
	public Emitter.Listener voteListener = new VoteCallback(this);
	public Emitter.Listener agendaChangeListener = new ActivityUiDispatcher(this);
	public Emitter.Listener agendaEventListener = new AgendaEventListener(this);
	public Emitter.Listener votelistEventListener = new VotelistEventListener(this);
	public Emitter.Listener filesEventListener = new FilesEventListener(this);
	public Emitter.Listener evaluateEventListener=new EvaluateEventListener(this);
	public Emitter.Listener adminRefreshListener = new AdminRefreshListener(this);
	PreferenceStore userPrefs;
	String noticeText;
	/**
	 * 0 shows no buttons and starts a 3-second timer, 2 shows 否 and 是, and any other value shows a
	 * single 确认 button.
	 */
	int dialogType;
	String noticeCaption;

	public void connect(String userid, String groupid, String logKey, int type)
	{
		this.userPrefs = getStore();
		try
		{
			IO.Options options = new IO.Options();
			// Reconnection starts 1000 ms after a drop; forceNew makes a fresh Manager rather than
			// reusing a cached one for the same URL.
			options.reconnectionDelay = 1000L;
			options.forceNew = true;
			options.reconnection = true;
			// Values go into the query without encoding; a malformed result throws
			// URISyntaxException, which is rethrown unchecked.
			this.socket = IO.socket(ApiUrls.socketServerUrl + "?userid=" + userid + "&groupid=" + groupid + "&type=" + type + "&loginKey=" + logKey, options);
		}
		catch (URISyntaxException e)
		{
			throw new RuntimeException(e);
		}

		// Listeners are attached before connect() so the first connect event cannot be missed.
		this.socket.on("connect", this.connectListener);
		this.socket.on("disconnect", this.disconnectListener);
		this.socket.on("connect_error", this.errorListener);
		this.socket.on("connect_timeout", this.errorListener);

		this.socket.connect();
	}

	public void disconnect()
	{
		// socket is only assigned in connect, so connect must have run first.
		this.socket.disconnect();

		this.socket.off("connect", this.connectListener);
		this.socket.off("disconnect", this.disconnectListener);
		this.socket.off("connect_error", this.errorListener);
		this.socket.off("connect_timeout", this.errorListener);
	}

	public Socket getSocket()
	{
		return this.socket;
	}

	public void showNoticeDialog()
	{
		// The dialog is anchored to whatever activity is on top when this is called.
		final Activity activity = ActivityStack.getInstance().getTopActivity();

		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
		builder.setTitle(this.noticeText);
		builder.setMessage(this.noticeCaption);

		String positiveText = "确认";
		if (this.dialogType == 2)
		{
			builder.setNegativeButton("否", new NoOpDialogClickListener(this));
			positiveText = "是";
		}
		if (this.dialogType != 0)
		{
			builder.setPositiveButton(positiveText, new AgendaDialogClickListener(this));
		}
		builder.setCancelable(false);
		final ConfirmDialog dialog = builder.create();
		dialog.show();
		if (this.dialogType == 0)
		{
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one, such as the UI thread.
			this.handler = new Handler();
			this.handler.postDelayed(new EnterMeetingRunnable(this, dialog, activity), 3000L);
		}
	}

	public void showMeetingClosedNotice()
	{
		// noticeCaption is not reset here, so it keeps the value of the previous notice.
		this.dialogType = 0;
		this.noticeText = "当前会议已关闭，即将退出！";
		showNoticeDialog();
	}
}
