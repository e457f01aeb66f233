/*
 * Plays the video at the "soursePath" extra on a SurfaceView with MediaPlayer. onCreate calls
 * initViews, which registers surfaceCallback; surfaceCreated builds a player in initPlayer, and
 * onPrepared starts playback at savedPosition and starts a one-second Timer. surfaceDestroyed
 * releases the player, so a rebuilt surface creates a new one and resumes from the position
 * onPause saved. The playing flag and savedPosition are shared by the play button, onPause,
 * onPrepared and onError, and seeking lets the progress update skip while the user drags.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Logger;
import com.normero.android.util.Toaster;
import com.normero.android.devlib.ui.activity.BaseActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

public class PlayVedioActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
	/**
	 * Shown in initPlayer and dismissed by onPrepared, onError, onCompletion, the back button and
	 * onBackPressed.
	 */
	private ProgressDialog loadingDialog;
	private TextView backButton;
	private TextView titleText;
	private SurfaceView surfaceView;
	private String videoPath;
	private String videoName;
	private SurfaceHolder surfaceHolder;
	private TextView timeText;
	
	ImageView playButton;
	MediaPlayer mediaPlayer;
	/**
	 * Starts true; the play button flips it, onError sets it false and onPrepared sets it true.
	 */
	boolean playing = true;
	private PreferenceStore appData;
	/**
	 * Position saved on the last buffering callback while playing; an unchanged position on the
	 * next callback counts as a stall.
	 */
	private int lastPosition;
	/**
	 * Created lazily and set to null after a dismiss, so the next buffering callback builds a
	 * fresh one.
	 */
	private ProgressDialog bufferDialog;
	private String errorMessage;
	/**
	 * Set in onPrepared; updateProgress appends it, and the Timer's first tick comes a second
	 * after it is set.
	 */
	private String durationText;
	
	private SeekBar seekBar;
	
	private Timer progressTimer = null;
	private TimerTask progressTask = null;
	/**
	 * With timerPeriod, the first progress tick comes 1000 ms after start and later ticks every
	 * 1000 ms.
	 */
	private static int timerDelay = 1000;
	private static int timerPeriod = 1000;
	private Handler mHandler = null;// 更新进度条控件信息
	
	
	/** set timer task to update progress */
	private void startProgressTimer() {
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		if (progressTask == null) {
			progressTask = new PlayTimerTask(this);
		}
		if (progressTimer != null && progressTask != null) {
			progressTimer.schedule(progressTask, timerDelay, timerPeriod);
		}
	}

	/** stop timer task */
	private void stopProgressTimer() {
		// Both are cancelled and nulled, so the next start builds a new Timer and task.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	/** update seekbar and time text */
	final void updateProgress() {
		// While the user drags the bar, ticks are skipped so the thumb is not pulled back to the
		// playing position.
		if (seeking) {
			return;
		} else {
			// 获取当前播放进度
			int position = mediaPlayer.getCurrentPosition();
			// Seek bar max is the duration in ms, so the position in ms maps straight onto it.
			seekBar.setProgress(position);
			timeText.setText(formatTime(position) + "/" + durationText);
			System.out.println("position----->" + position);
		}
	}

	/** convert ms to timeformat */
	public String formatTime(long time) {
		Calendar c = Calendar.getInstance();
		// Example: 95000 ms gives 1 minute, so "mm:ss" yields "01:35"; 3725000 ms gives 62
		// minutes, so "HH:mm:ss" yields "01:02:05".
		final long totalMinutes = time / (1000 * 60);// 取出商为分钟

		SimpleDateFormat sdf = null;
		if (totalMinutes > 60) {
			sdf = new SimpleDateFormat("HH:mm:ss");
		} else {
			sdf = new SimpleDateFormat("mm:ss");
		}
		// UTC keeps the local zone offset out, so the millisecond count formats as an elapsed
		// time.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(time);

		return sdf.format(c.getTime());
	}

	/** 向UI传递更新进度的消息 */
	public void postProgress(int what) {
		System.out.println("sendMessage---->" + "更新进度条");
		// Before initViews creates the handler, the message is silently not sent.
		if (mHandler != null) {
			Message mess = Message.obtain(mHandler, what);
			mHandler.sendMessage(mess);
		}
	}

	public void initViews() {
		backButton = (TextView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		playButton = (ImageView) findViewById(R.id.id_play);
		seekBar = (SeekBar) findViewById(R.id.sk_progress);
		topControls = (RelativeLayout) findViewById(R.id.header);
		bottomControls = (RelativeLayout) findViewById(R.id.controler);
		timeText = (TextView) findViewById(R.id.time);
		titleText.setText(getIntent().getStringExtra("sourseName"));
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		// Below API 11 the holder must be set to push buffers for MediaPlayer to draw into it.
		if (Build.VERSION.SDK_INT < 11) {
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		surfaceView.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mHandler = new PlayVideoHandler(this);
	}

	/**
	 * 初始化播放器类
	 */
	public void initPlayer() {
		try {

			loadingDialog = new ProgressDialog(me);
			loadingDialog.setMessage("加载中。。。。");
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.reset();
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);// 设置屏幕常亮
			surfaceHolder.setKeepScreenOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流播放类型
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setDataSource(videoPath);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			// Reported as the player reports an IO error: dialogs closed and the message shown.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Activity hostActivity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
		if (hostActivity != null) {

			MeetHomeActivity homeActivity = (MeetHomeActivity) hostActivity;

			if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
				homeActivity.handleProjectionResult(requestCode, resultCode, data);
			}
		}

	}

	/**
	 * Closing the loading dialog before finishing keeps it from outliving the window.
	 */
	@Override
	public void onBackPressed() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		super.onBackPressed();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		// The buffering percent goes into the secondary progress.
		seekBar.setSecondaryProgress(percent);

		int currentProgress = mediaPlayer.getCurrentPosition();

		if (bufferDialog == null) {
			bufferDialog = new ProgressDialog(me);
			bufferDialog.setCanceledOnTouchOutside(false);
			bufferDialog.setMessage("正在缓冲");
		}

		if (lastPosition == currentProgress) {
			if (!bufferDialog.isShowing()) {
				System.out.println("bufferAlertDialog.show();");
			}

		} else {
			// Playback moved since the last callback, so a showing buffer dialog is closed and
			// dropped.
			if (bufferDialog.isShowing()) {
				bufferDialog.dismiss();
				bufferDialog = null;

				System.out.println("bufferAlertDialog.dismiss();");
			}

		}

		// lastPosition advances only while playing, so a paused player is still compared against
		// its last moving position.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				lastPosition = currentProgress;
			}
		}
	}

	/**
	 * Captured on pause by the button and by onPause; restored with seekTo on resume and in
	 * onPrepared.
	 */
	int savedPosition = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.surfaceView:
			if (topControls.getVisibility() != View.GONE) {
				topControls.setVisibility(View.GONE);
				bottomControls.setVisibility(View.GONE);
			} else {
				topControls.setVisibility(View.VISIBLE);
				bottomControls.setVisibility(View.VISIBLE);
				// Removing first keeps one pending message 1, so each show or button press
				// restarts the 5000 ms countdown for controlHandler.
				controlHandler.removeMessages(1);
				controlHandler.sendEmptyMessageDelayed(1, 5000);
			}
			break;
		case R.id.id_play:
			if (playing) {
				playButton.setImageResource(R.drawable.play_btn_selector);
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					// The position is saved before pausing so the resume branch can seek back to
					// it.
					savedPosition = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
					Toaster.showShort(me, "暂停播放");
				}
			} else {
				//			持续播放非第一次恢复播放，需要续播
				playButton.setImageResource(R.drawable.pause_btn_selector);
				// Resume seeks back to savedPosition before start.
				mediaPlayer.seekTo(savedPosition);
				mediaPlayer.start();
				
				Toaster.showShort(me, "继续播放");
			}
			// Flipped on every press, even when no player was playing.
			playing = !playing;
			controlHandler.removeMessages(1);
			controlHandler.sendEmptyMessageDelayed(1, 5000);
			break;
		case R.id.back:
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
			break;
		}
	}

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {

			// Each new surface gets a new player, so playback after a surface rebuild starts from
			// savedPosition in onPrepared.
			initPlayer();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

			// The player is stopped and released with its surface, and set to null so later
			// callbacks see no player.
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	};

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.info("OnCompletionListener---->");
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// An OK dialog reports the end; DismissDialogListener handles its button.
		AlertDialog.Builder builder = new AlertDialog.Builder(me);
		builder.setMessage("播放完毕");
		builder.setPositiveButton("确定", new DismissDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (bufferDialog != null) {
			bufferDialog.dismiss();
		}
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_IO:
			errorMessage = "文件或网络相关的IO操作错误";
			Log.e("text", errorMessage);
			break;

		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			errorMessage = "操作超时";
			Log.e("text", errorMessage);
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			errorMessage = "比特流编码标准或文件不符合相关规范";
			Log.e("text", errorMessage);
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			errorMessage = "比特流编码标准或文件符合相关规范,但媒体框架不支持该功能";
			Log.e("text", errorMessage);
			break;
		default:
			errorMessage = "发生未知错误";
			Log.e("text", errorMessage);
			Log.e("text", "onError+" + extra);
			break;
		}
		// Marking not playing makes the next button press take the resume branch, and the icon
		// shows play.
		playing = false;
		playButton.setImageResource(R.drawable.play_btn_selector);
		showToast(errorMessage);
		return true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on for the whole activity, not only while the player runs.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		appData = ((GlobalApplication) getApplicationContext()).getStore();
		setContentView(R.layout.surface_vedio);
		videoPath = getIntent().getStringExtra("soursePath");
		videoName = getIntent().getStringExtra("sourseName");
		// Runs after setContentView so the view lookups succeed.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy---->onDestroy");
		// The player is released in surfaceDestroyed; only the timer is stopped here.
		stopProgressTimer();
	}

	@Override
	protected void onPause() {
		if (mediaPlayer != null) {
			// The position is saved before pausing so a rebuilt player resumes from it.
			savedPosition = mediaPlayer.getCurrentPosition();
			mediaPlayer.pause();
			System.out.println("onPause---->" + savedPosition);
		}
		Logger.info("onPause---->onPause");
		// The timer is restarted only by onPrepared.
		stopProgressTimer();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The pause icon is set ahead of onPrepared, which restarts playback and sets playing true
		// if the surface is rebuilt.
		if (!playing) {
			playButton.setImageResource(R.drawable.pause_btn_selector);
		}
		Logger.info("onRestart---->onRestart");
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer)
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		loadingDialog.dismiss();
		// Started before durationText is set, which is fine because the first tick waits 1000 ms.
		startProgressTimer();// 设置定时器更新进度
		seekBar.setProgress(savedPosition);
		// The max is the duration in ms, matching the millisecond positions used by
		// updateProgress.
		seekBar.setMax(mediaPlayer.getDuration());
		mediaPlayer.seekTo(savedPosition);
		mediaPlayer.start();
		playButton.setImageResource(R.drawable.pause_btn_selector);
		if (!playing) {
			playing = true;
		}
		durationText = formatTime(mediaPlayer.getDuration());
		timeText.setText(formatTime(mediaPlayer.getCurrentPosition()) + "/" + durationText);

		// Attached last, so the setProgress call above does not reach the seek listener.
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

	}
	/**
	 * Package-private pair that a surface tap shows or hides together.
	 */
	RelativeLayout topControls;
	RelativeLayout bottomControls;

	/**
	 * Receives message 1 five seconds after the controls are shown or the play button is pressed.
	 */
	private Handler controlHandler = new PlayVedioHandler(this);

	/**
	 * Checked by updateProgress, which skips every tick while it is true.
	 */
	boolean seeking = false;
	int pendingSeek = 0;
	
}
