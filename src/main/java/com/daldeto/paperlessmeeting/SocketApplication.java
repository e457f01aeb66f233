package com.daldeto.paperlessmeeting;

import android.app.Activity;
import android.os.Handler;

import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.ActivityStack;

import d.a.b.J;

import java.net.URISyntaxException;

/**
 * Application that owns the single socket connection and shows meeting notices over the top
 * activity.
 */
public class SocketApplication extends CustomizedApplication
{
	private J socket;
	private Handler handler;
	private d.a.c.a_2.a_3 connectListener = new ConnectCallback(this);
	private d.a.c.a_2.a_3 disconnectListener = new DisconnectCallback(this);
	private d.a.c.a_2.a_3 errorListener = new NoOpCallback(this);

	public d.a.c.a_2.a_3 homeListener = new MessageCallback(this);
	public d.a.c.a_2.a_3 meetingListener = new CloseMeetingCallback(this);
	public d.a.c.a_2.a_3 voteListener = new NoticeCallback(this);
	public d.a.c.a_2.a_3 documentListener = new VoteCallback(this);
	public d.a.c.a_2.a_3 activityUiDispatcher = new ActivityUiDispatcher(this);
	public d.a.c.a_2.a_3 agendaEventListener = new AgendaEventListener(this);
	public d.a.c.a_2.a_3 votelistEventListener = new VotelistEventListener(this);
	public d.a.c.a_2.a_3 filesEventListener = new FilesEventListener(this);
	public d.a.c.a_2.a_3 evaluateEventListener=new EvaluateEventListener(this);
	public d.a.c.a_2.a_3 adminRefreshListener = new AdminRefreshListener(this);
	PreferenceStore backend2;
	String dialogMessage;
	int dialogType;
	String dialogTitle;

	public void connect(String userid, String groupid, String logKey, int type)
	{
		this.backend2 = getStore();
		try
		{
			d.a.b.b_2.a_2 options = new d.a.b.b_2.a_2();
			options.v = 1000L;
			options.z = true;
			options.t = true;
			this.socket = d.a.b.b_2.a(ApiUrls.IMAGE_SERVER_URL + "?userid=" + userid + "&groupid=" + groupid + "&type=" + type + "&loginKey=" + logKey, options);
		}
		catch (URISyntaxException e)
		{
			// A server URL with the appended query values that cannot be parsed surfaces as an
			// unchecked exception.
			throw new RuntimeException(e);
		}

		this.socket.b("connect", this.connectListener);
		this.socket.b("disconnect", this.disconnectListener);
		this.socket.b("connect_error", this.errorListener);
		// Connection errors and timeouts share the same listener.
		this.socket.b("connect_timeout", this.errorListener);

		this.socket.d();
	}

	public void initModules()
	{
		// Requires connect to have run first, because socket stays null until then.
		this.socket.e();

		this.socket.a("connect", this.connectListener);
		this.socket.a("disconnect", this.disconnectListener);
		this.socket.a("connect_error", this.errorListener);
		this.socket.a("connect_timeout", this.errorListener);
	}

	/**
	 * Returns null until connect has been called.
	 */
	public J getSocket()
	{
		return this.socket;
	}

	/**
	 * With dialogType 0 there are no buttons, and EnterMeetingRunnable runs 3000 ms (3 s) after
	 * showing. Type 2 gets "是" and "否" buttons. Any other value gets a single "确认" button.
	 */
	public void showNoticeDialog()
	{
		final Activity activity = ActivityStack.getInstance().getTopActivity();

		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
		builder.setTitle(this.dialogMessage);
		builder.setMessage(this.dialogTitle);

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
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// thread that has one, normally the main thread.
			this.handler = new Handler();
			this.handler.postDelayed(new EnterMeetingRunnable(this, dialog, activity), 3000L);
		}
	}

	public void showMeetingClosedNotice()
	{
		// dialogTitle is not reset here, so it keeps the value of the previous notice.
		this.dialogType = 0;
		this.dialogMessage = "当前会议已关闭，即将退出！";
		showNoticeDialog();
	}
}
