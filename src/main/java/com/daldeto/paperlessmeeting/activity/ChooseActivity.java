/*
 * Drives the device setup screen, which needs external storage permission. It then shows the saved
 * background, points the API URLs at the stored server address, and posts message 0 to uiHandler
 * three seconds later. This setup runs from onCreate when both permissions are already held, or
 * from onPermissionResult once request code 1 is granted. A three-step settings dialog collects
 * the server address, room and seat. Request methods for the feature check, registration, room
 * config, meeting pattern and splash background each hand their result to a separate listener
 * built with this activity.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.CustomizedApplication;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BgModel;
import com.daldeto.paperlessmeeting.model.HasModule;
import com.daldeto.paperlessmeeting.model.JudgeModel;
import com.daldeto.paperlessmeeting.model.RegisterModel;
import com.daldeto.paperlessmeeting.model.RoomModel;
import com.daldeto.paperlessmeeting.model.RoomResult;
import com.daldeto.paperlessmeeting.util.AppKeyProvider;
import com.daldeto.paperlessmeeting.net.FileDownloader;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.FileUtils;
import com.normero.android.util.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class ChooseActivity extends ActivityBase {
	/**
	 * Read and write external storage. onCreate checks both and requests them with code 1, which
	 * onPermissionResult matches.
	 */
	private static String[] REQUIRED_PERMISSIONS = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };

	private Button seatSaveButton;
	private Button ipSaveButton;

	int maxSeatNo;
	TextView stepThreeText;
	TextView stepOneText;
	TextView stepTwoText;

	private Button ipNextButton;

	private Button roomNextButton;

	private Button seatPrevButton;

	private Button roomPrevButton;

	String enteredIp;

	ApiUrls serverConfig;

	PreferenceStore settings;

	/**
	 * Receives message 0 three seconds after setup; onDestroy removes it so it does not arrive
	 * after the screen is gone.
	 */
	Handler uiHandler = new LoginProgressHandler(this);

	EditText ipInput;
	EditText seatInput;

	LinearLayout optionRowOne;
	LinearLayout optionRowTwo;
	LinearLayout optionRowThree;

	/**
	 * Host the API URLs currently use: ApiUrls.host by default, or the stored ip once
	 * replaceInUrls has rewritten them.
	 */
	String serverIp;

	/**
	 * Sent as the "code" field by register.
	 */
	String appKey = "YOUR_REGISTER_CODE";

	Spinner roomSpinner;
	String selectedRoomId;

	ArrayAdapter spinnerAdapter;

	private int attemptCount;

	private ImageView closeIcon;

	private TextView titleView;

	private TextView versionView;

	ProgressDialog progressDialog;
	ImageView backgroundView;

	RoomModel room;

	public ChooseActivity() {
		serverIp = "";
		selectedRoomId = "";
		attemptCount = 0;
	}

	/**
	 * Asks the feature endpoint about the module keyed "huiyikongjian". mode is handed unchanged
	 * to ChooseSpaceCallback.
	 */
	void checkModule(int mode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", "huiyikongjian");

		RequestManager<HasModule> requestManager = new RequestManager<HasModule>();
		requestManager.setOnLoadCompleteListener(new ChooseSpaceCallback(this, mode));
		requestManager.load(me, ApiUrls.featureUrl, HasModule.class, params);
	}

	void downloadBackground(String bgUrl) {
		String fileName = bgUrl.substring(bgUrl.lastIndexOf("/"), bgUrl.length());
		String path = StorageUtils.getExternalFile(me, "paperlessMt//Bg/" + fileName).getAbsolutePath();

		File file = new File(path);
		// A copy already at the target path is deleted before the download starts.
		if (file.exists()) {
			FileUtils.deleteFile(path);
		}

		FileDownloader fileDownloader = new FileDownloader(me, fileName);
		fileDownloader.download(bgUrl, new ChooseBgDownloadCallback(this, path, path));
	}

	final void dismissProgress() {
		// Does nothing when the dialog was never created, as on the refused-permission path, or is
		// already hidden, so onDestroy can call it in every case.
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sends the register code together with the key from AppKeyProvider, which setup initialises
	 * first. mode passes unchanged to ChooseRegisterListener.
	 */
	final void register(int mode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", appKey);
		params.put("key", AppKeyProvider.getKey());

		RequestManager<RegisterModel> requestManager = new RequestManager<RegisterModel>();
		requestManager.setOnLoadCompleteListener(new ChooseRegisterListener(this, mode));
		requestManager.load(me, ApiUrls.registerPadUrl, RegisterModel.class, params);
	}

	/**
	 * Sends no parameters; the room and seat configuration goes to ChooseRoomLoadListener.
	 */
	final void loadRoom() {
		HashMap<String, String> params = new HashMap<String, String>();

		RequestManager<RoomResult> requestManager = new RequestManager<RoomResult>();
		requestManager.setOnLoadCompleteListener(new ChooseRoomLoadListener(this));
		requestManager.load(me, ApiUrls.roomSeatConfigUrl, RoomResult.class, params);
	}

	/**
	 * Sends no parameters; the meeting pattern result goes to ChooseLoginCallback.
	 */
	final void loadJudge() {
		HashMap<String, String> params = new HashMap<String, String>();

		RequestManager<JudgeModel> requestManager = new RequestManager<JudgeModel>();
		requestManager.setOnLoadCompleteListener(new ChooseLoginCallback(this));
		requestManager.load(me, ApiUrls.meetPatternTUrl, JudgeModel.class, params);
	}

	/**
	 * The dialog cannot be cancelled by back or outside touches. Only seatSaveButton ends it.
	 */
	final void showDialog() {
		View contentView = getLayoutInflater().inflate(R.layout.dialog_settings, null);
		AlertDialog alertDialog = new AlertDialog.Builder(me, R.style.MyDialogStyle).create();
		alertDialog.setView(contentView);
		// The cancel flags are set after show(), and the window's content is then replaced with
		// the same layout. That is why every view below is looked up through the window rather
		// than through contentView.
		alertDialog.show();
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_settings);

		closeIcon = ((ImageView) window.findViewById(R.id.iv_close));
		stepOneText = ((TextView) window.findViewById(R.id.tv_num1));
		stepTwoText = ((TextView) window.findViewById(R.id.tv_num2));
		stepThreeText = ((TextView) window.findViewById(R.id.tv_num3));

		optionRowOne = ((LinearLayout) window.findViewById(R.id.layout1));
		optionRowTwo = ((LinearLayout) window.findViewById(R.id.layout2));
		optionRowThree = ((LinearLayout) window.findViewById(R.id.layout3));

		ipInput = ((EditText) window.findViewById(R.id.et_ip));
		seatInput = ((EditText) window.findViewById(R.id.et_seat));

		ipNextButton = ((Button) window.findViewById(R.id.btn_next1));

		ipSaveButton = ((Button) window.findViewById(R.id.btn_save1));
		roomPrevButton = ((Button) window.findViewById(R.id.btn_pre2));

		roomNextButton = ((Button) window.findViewById(R.id.btn_next2));

		seatPrevButton = ((Button) window.findViewById(R.id.btn_pre3));

		seatSaveButton = ((Button) window.findViewById(R.id.btn_save3));
		roomSpinner = ((Spinner) window.findViewById(R.id.spinner_class));

		versionView = ((TextView) window.findViewById(R.id.tv_version));

		// Prefills the address step with serverIp, which setup set to the stored ip or the default
		// host.
		ipInput.setText(serverIp);

		versionView.setText("V240710");

		// Buttons are wired per step: next on step one, prev, next and the room spinner on step
		// two, prev and save on step three. The save listener also receives the dialog.
		this.ipNextButton.setOnClickListener(new ConfirmIpClickListener(this));

		this.roomSpinner.setOnItemSelectedListener(new RoomSpinnerSelectedListener(this));

		this.roomPrevButton.setOnClickListener(new ResetRoomClickListener(this));

		this.roomNextButton.setOnClickListener(new ShowSpaceListClickListener(this));

		this.seatPrevButton.setOnClickListener(new ChooseTabClickListener(this));

		this.seatSaveButton.setOnClickListener(new ChooseConfirmClickListener(this, alertDialog));
	}

	@Override
	void onPermissionResult(int requestCode, boolean grant) {
		// Only request code 1 is handled; other codes are ignored.
		if (requestCode == 1) {
			if (grant) {
				AppKeyProvider.getInstance(this).init();
				progressDialog = new ProgressDialog(me);
				titleView = ((TextView) findViewById(R.id.tv_set));
				backgroundView = ((ImageView) findViewById(R.id.layout_bg));
				// Falls back to the bundled red background when no ip is stored, the stored path
				// is null, or the file it names no longer exists. Otherwise it loads the saved
				// file.
				if ((settings.getString("bgUrl", "") == null) || ((settings.getString("ip", "").equals(""))) || (!new File(settings.getString("bgUrl", "")).exists())) {
					imageLoader.displayImage("drawable://R.drawable.bg_red", backgroundView);
				} else {
					imageLoader.displayImage("file://" + settings.getString("bgUrl", ""), backgroundView);
				}
				serverConfig = new ApiUrls();
				serverIp = ApiUrls.host;
				// Only a non-empty stored ip that differs from the default host triggers the
				// rewrite. serverIp then follows it, so it names the host the URLs now use.
				if ((!settings.getString("ip", "").equals(""))
							&& (!settings.getString("ip", "").equals(serverIp))) {
					ApiUrls.replaceInUrls(serverConfig, serverIp, settings.getString("ip", ""));
					serverIp = settings.getString("ip", "");
				}
				uiHandler.sendEmptyMessageDelayed(0, 3000L);
				// Unlike onCreate, this path leaves the title text unset and wires
				// ChooseRefreshClickListener instead of ChooseRetryClickListener.
				titleView.setOnClickListener(new ChooseRefreshClickListener(this));
			} else {
				showToast("该应用需开启文件存储权限，请前往后台设置");
			}
		}
	}

	/**
	 * Loads the splash background description with a dialog; ChooseBgCallback receives it.
	 */
	public void getData() {
		HashMap<String, String> params = new HashMap<String, String>();

		RequestManager<BgModel> requestManager = new RequestManager<BgModel>();
		requestManager.setOnLoadCompleteListener(new ChooseBgCallback(this));
		requestManager.loadWithDialog(me, "", ApiUrls.splashScreenUrl, BgModel.class, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose);
		settings = ((CustomizedApplication) this.getApplicationContext()).getStore();
		// Setup runs here only when both permissions are held; otherwise the request result
		// resumes it in onPermissionResult.
		if (checkPermissions(REQUIRED_PERMISSIONS)) {
			AppKeyProvider.getInstance(this).init();
			progressDialog = new ProgressDialog(me);
			titleView = ((TextView) findViewById(R.id.tv_set));
			titleView.setText("设置");
			backgroundView = ((ImageView) findViewById(R.id.layout_bg));
			if ((settings.getString("bgUrl", "") == null) || ((settings.getString("ip", "").equals(""))) || (!new File(settings.getString("bgUrl", "")).exists())) {
				imageLoader.displayImage("drawable://R.drawable.bg_red", backgroundView);
			} else {
				imageLoader.displayImage("file://" + settings.getString("bgUrl", ""), backgroundView);
			}
			serverConfig = new ApiUrls();
			serverIp = ApiUrls.host;
			if ((settings.getString("ip", "") != null) && (!settings.getString("ip", "").equals("")) && (!settings.getString("ip", "").equals(serverIp))) {
				ApiUrls.replaceInUrls(serverConfig, serverIp, settings.getString("ip", ""));
				serverIp = settings.getString("ip", "");
			}
			uiHandler.sendEmptyMessageDelayed(0, 3000L);
			titleView.setOnClickListener(new ChooseRetryClickListener(this));
		} else {
			ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a still-open progress dialog and drops the pending delayed message.
		dismissProgress();
		uiHandler.removeMessages(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
