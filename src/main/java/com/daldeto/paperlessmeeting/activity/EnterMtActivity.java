/*
 * Entry screen for joining a meeting. onCreate keeps the screen on, loads a custom font, opens a
 * new Socket.IO connection identified by the device IP, the stored classId and the type "pc",
 * switches NotifyManager off and requests the room's meeting pattern through getData. setupViews,
 * called with a flag, binds the shared view fields to either the seat form or the login form and
 * wires the slide bar, password watcher and buttons. login uses the user chosen in a
 * request-code-0 result together with the typed password. onDestroy disconnects the socket and
 * removes all six listeners it registered.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.manager.NotifyManager;
import com.daldeto.paperlessmeeting.model.LoginModel;
import com.daldeto.paperlessmeeting.model.TimelyResult;
import com.daldeto.paperlessmeeting.model.UserInfoModel;
import com.daldeto.paperlessmeeting.util.DensityUtil;
import com.daldeto.paperlessmeeting.util.DeviceUtil;
import com.daldeto.paperlessmeeting.util.IpUtil;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterMtActivity extends BaseActivity {
    RelativeLayout meetingLayout;
    TextView noMeetingView;
    ImageView backgroundView;
    TextView brandView, subtitleView;
    private LinearLayout loginFormLayout, seatFormLayout;
    TextView nameView, startTimeView, seatNoView, hostNameView;
    EditText passwordInput;
    LinearLayout confirmLayout;
    RelativeLayout seekBarLayout;
    SeekBar seekBar;
    TextView slideHintView;
    View divider;
    private TextView enterView;
    Button submitButton;
    ArrayList<String> nameList = new ArrayList<String>();
    List<UserInfoModel> userList = new ArrayList<UserInfoModel>();
    String mtId, loginButtonMode, hostId;
    UserInfoModel user;
    PreferenceStore store;
    Drawable thumbDrawable;
    private Socket socket;
    private Typeface typeface;
    private int selectedIndex = -1;
    /**
     * Socket lifecycle listeners; errorListener is registered for both connect_error and
     * connect_timeout.
     */
    private Emitter.Listener connectListener = new EnterMtConnectListener2(this);
    private Emitter.Listener disconnectListener = new EnterMtDisconnectListener(this);
    private Emitter.Listener errorListener = new EnterMtNoopListener(this);

    /**
     * Public listeners for the close_mt and open_mt server events, registered in connectSocket and
     * removed in disconnectSocket.
     */
    public Emitter.Listener closeMtListener = new EnterMtConnectListener(this);
    public Emitter.Listener openMtListener = new EnterMtSocketListener(this);

    public SocketApplication socketApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mt);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        socketApp = (SocketApplication) getApplication();
        store = socketApp.getStore();
        socket = getSocket();
        meetingLayout = (RelativeLayout) findViewById(R.id.whole_layout);
        noMeetingView = (TextView) findViewById(R.id.header_title);
        backgroundView = (ImageView) findViewById(R.id.logo);
        brandView = (TextView) findViewById(R.id.brand_tv);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        loginFormLayout = (LinearLayout) findViewById(R.id.login_form_layout);
        seatFormLayout = (LinearLayout) findViewById(R.id.seat_form_layout);
        enterView = (TextView) findViewById(R.id.enter_tv);
        // This local typeface covers the brand and subtitle views; setupViews loads a second font
        // into the field for the name view.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/fzxbsjt.ttf");
        brandView.setTypeface(typeface);
        subtitleView.setTypeface(typeface);
        // IpUtil.init runs before getIp is read to build the connection.
        IpUtil.init(this);
        // The stored classId is passed in the roomId parameter and sent as roomId.
        connectSocket(IpUtil.getIp(),
                store.getString("classId", ""), "pc");

        setNotifyEnabled();
        getData();
        enterView.setOnClickListener(new SignEntryClickListener(this));
    }

    /**
     * Switches NotifyManager off by calling setEnabled(false).
     */
    private void setNotifyEnabled() {
        NotifyManager.getInstance().setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Socket teardown runs before super.onDestroy.
        disconnectSocket();
        super.onDestroy();
    }

    /**
     * Decodes the resource, scales it to w by h with filtering and wraps it in a drawable. When
     * the bitmap has no density, the drawable's target density is taken from the display metrics.
     */
    public BitmapDrawable createScaledDrawable(Activity activity,
                                                      int resId, int w, int h) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(
                activity.getResources(), resId);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
        BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
        if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE)
            drawable.setTargetDensity(activity.getResources()
                    .getDisplayMetrics());
        return drawable;
    }



    /**
     * Flag 0 shows the seat form and binds the view ids ending in 2; any other flag shows the
     * login form and binds those ending in 1. Every shared view field is rebound, so later
     * handlers act on whichever form is visible, and login depends on this having run to set
     * passwordInput.
     */
    final void setupViews(int flag){
        if (flag == 0) {
            seatFormLayout.setVisibility(View.VISIBLE);
            loginFormLayout.setVisibility(View.GONE);
            nameView = (TextView) findViewById(R.id.name_tv2);
            seatNoView = (TextView) findViewById(R.id.class_tv2);
            startTimeView = (TextView) findViewById(R.id.seat_tv2);

            hostNameView = (TextView) findViewById(R.id.hint2);
            submitButton = (Button) findViewById(R.id.submit_btn2);
            confirmLayout = (LinearLayout) findViewById(R.id.submit_layout2);
            seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout2);
            passwordInput = (EditText) findViewById(R.id.password_et2);
            seekBar = (SeekBar) findViewById(R.id.seekbar2);
            slideHintView = (TextView) findViewById(R.id.percent_tv2);

            divider = findViewById(R.id.divider2);
        } else {
            seatFormLayout.setVisibility(View.GONE);
            loginFormLayout.setVisibility(View.VISIBLE);
            nameView = (TextView) findViewById(R.id.name_tv1);
            seatNoView = (TextView) findViewById(R.id.class_tv1);
            startTimeView = (TextView) findViewById(R.id.seat_tv1);
            hostNameView = (TextView) findViewById(R.id.hint1);
            submitButton = (Button) findViewById(R.id.submit_btn1);
            confirmLayout = (LinearLayout) findViewById(R.id.submit_layout1);
            seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout1);
            passwordInput = (EditText) findViewById(R.id.password_et1);
            seekBar = (SeekBar) findViewById(R.id.seekbar1);
            slideHintView = (TextView) findViewById(R.id.percent_tv1);
            divider = findViewById(R.id.line1);
        }

        passwordInput.addTextChangedListener(new LoginInputWatcher(this));
        // The slide thumb and the background passed to SlideUnlockListener are both scaled to
        // slide_icon_size after DensityUtil.convert.
        thumbDrawable = createScaledDrawable(me, R.drawable.grey,
                DensityUtil.convert(me, getResources().getDimension(R.dimen.slide_icon_size)),
                DensityUtil.convert(me, getResources()
                        .getDimension(R.dimen.slide_icon_size)));
        seekBar.setThumb(thumbDrawable);
        seekBar.setThumbOffset(0);
        BitmapDrawable bgDrawable = createScaledDrawable(me, R.drawable.solid, DensityUtil
                .convert(me, getResources().getDimension(R.dimen.slide_icon_size)), DensityUtil
                .convert(me, getResources().getDimension(R.dimen.slide_icon_size)));
        seekBar.setOnSeekBarChangeListener(new SlideUnlockListener(this, bgDrawable));

        submitButton.setOnClickListener(new LoginClickListener(this));
        typeface = Typeface.createFromAsset(getAssets(), "fonts/hwxk.ttf");
        nameView.setTypeface(typeface);
        nameView.setOnClickListener(new SearchClickListener(this));
    }

    // Socket 相关
    public void connectSocket(String bindIp, String roomId, String type) {
        // 重新创建连接
        try {
            // forceNew gives each call its own connection instead of a shared one, and
            // reconnection retries start 1000 ms apart. The query string takes the form
            // userid=<ip>&roomId=<classId>&type=pc.
            IO.Options opts = new IO.Options();
            opts.reconnectionDelay = 1000L;
            opts.forceNew = true;
            opts.reconnection = true;
            socket = IO.socket(ApiUrls.socketServerUrl + "?userid="
                    + bindIp + "&roomId=" + roomId + "&type=" + type, opts);
        } catch (URISyntaxException e) {
            // A malformed URL is rethrown as a RuntimeException, which ends onCreate.
            throw new RuntimeException(e);
        }

        // All handlers are attached before connect(), so the first connect event is delivered to
        // them.
        socket.on("connect", connectListener);
        socket.on("disconnect", disconnectListener);
        socket.on("connect_error", errorListener);
        socket.on("connect_timeout", errorListener);
        socket.on("open_mt", openMtListener);
        socket.on("close_mt", closeMtListener);
        socket.connect();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 0 returns the chosen UserInfoModel under "item"; it enables the slide
            // bar and shows the user's name. This assumes setupViews has already bound seekBar and
            // nameView.
            case 0:
                if (data != null) {
                    seekBar.setEnabled(true);
                    user = data.getParcelableExtra("item");
                    nameView.setText(user.name);
                }
                break;
            default:
                break;
        }
    }

    public void disconnectSocket() {
        // Disconnects first, then detaches the same listener instances that connectSocket
        // registered, so the event names and objects must match that method.
        socket.disconnect();
        socket.off("connect", this.connectListener);
        socket.off("disconnect", this.disconnectListener);
        socket.off("connect_error", this.errorListener);
        socket.off("connect_timeout", this.errorListener);
        socket.off("open_mt", this.openMtListener);
        socket.off("close_mt", this.closeMtListener);
    }

    public Socket getSocket() {
        return this.socket;
    }

    /**
     * Sends the meeting id, the chosen user's id, a device mark from DeviceUtil and the typed
     * password. user must have been set by an earlier request-code-0 result, or user.userId throws
     * NullPointerException; LoginCallback receives the LoginModel.
     */
    public void login() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mtId", mtId);
        map.put("userId", user.userId);
        map.put("mark", DeviceUtil.getMark(me));
        map.put("password", passwordInput.getText().toString());
        RequestManager<LoginModel> helper = new RequestManager();
        helper.setOnLoadCompleteListener(new LoginCallback(this));
        helper.loadWithDialog(this.me, "", ApiUrls.signSingleUrl,
                LoginModel.class, map);
    }

    /**
     * Asks meetPatternOUrl for the stored classId as roomId and the stored seat as seatId, using
     * empty strings for missing values; TimelyResultCallback handles the TimelyResult.
     */
    public void getData() {
        HashMap<String, String> map = new HashMap<String, String>();

        map.put("roomId", store.getString("classId", ""));
        map.put("seatId", store.getString("seat", ""));
        RequestManager<TimelyResult> helper = new RequestManager();
        helper.setOnLoadCompleteListener(new TimelyResultCallback(this));
        helper.loadWithDialog(this.me, "", ApiUrls.meetPatternOUrl,
                TimelyResult.class, map);
    }

}
