/*
 * Plays an external video source, chosen from a spinner, through the SmartPlayer native library
 * inside a fragment. Two buttons start or stop screen sync and projection of that source through
 * server requests. onCreateView wires the spinner and buttons, then calls getData, which fills
 * signalModelList with a placeholder at index 0 and feeds the spinner. Picking a real entry either
 * opens a player (startPlay, then InitAndSetConfig) or switches the URL on the open handle;
 * picking index 0 stops and closes it. The spinner listener, the button handlers and the lifecycle
 * and surface callbacks share playerHandle, isPlaying and curPos, while native events and SEI user
 * data are posted to handler for logging.
 */
package com.cylavik.smartplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.eventhandle.NTSmartEventCallbackV2;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.SignalModel;
import com.daldeto.paperlessmeeting.model.SignalResult;
import com.daldeto.paperlessmeeting.model.TyModel;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;
import com.videoengine.NTRenderer;
import com.videoengine.NTUserDataCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that CreateView can register this fragment on the
 * renderer's holder when hardware render mode is on.
 */
public class ExternalSignalFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Application preference store. It supplies mtId, loginKey, userId, roomId, realName, tyNum
     * and the isScreen/isShadow flags, and the projection callback writes tyNum back into it.
     */
    private PreferenceStore config;
    private SurfaceView sSurfaceView = null;
    /**
     * Native player handle returned by SmartPlayerOpen; 0 means no player is open. Every libPlayer
     * call takes it, and both close paths reset it to 0.
     */
    private long playerHandle = 0;
    
    private static final String TAG = "SmartPlayer";
    private SmartPlayerJniV2 libPlayer  = null;
    private final static int   LANDSCAPE = 2;
    private final static int   PORTRAIT = 1;
    /**
     * Holds PORTRAIT (1) or LANDSCAPE (2) and is passed as is to SmartPlayerSetOrientation.
     */
    private int currentOrigentation = PORTRAIT;
    /**
     * Empty or null means no player has been started for the current selection. onItemSelected
     * tests this with StringUtils.isEmpty to choose between starting a player and switching the
     * URL.
     */
    private String playbackUrl = null;
    /**
     * The flags and values from here to the flip fields are only read in this class, by startPlay,
     * InitAndSetConfig and the orientation paths. For example, isMute true is sent as mute 1, and
     * playBuffer 500 goes to SmartPlayerSetBuffer.
     */
    private boolean isMute = true;
    private boolean isHardwareDecoder = false;
    private boolean is_enable_hardware_render_mode = false;
    private int playBuffer = 500;
    private boolean isLowLatency = false;
    private boolean isFastStartup = true;
    private int rotate_degrees = 0;
    private boolean is_flip_vertical = false;
    private boolean is_flip_horizontal = false;
    /**
     * Gates SmartPlayerStopPlay in the close paths and the orientation updates in
     * onConfigurationChanged and onResume.
     */
    private boolean isPlaying = false;
    /**
     * When true, startPlay skips InitAndSetConfig and keeps the existing handle, and onDestroy
     * stops the recorder before closing.
     */
    private boolean isRecording = false;
    private Context myContext = null;

    private Spinner sp_signal;
    private Button btn_screen;
    private Button btn_shadow;
    private ArrayAdapter arr_adapter;
    /**
     * After getData succeeds, index 0 is the placeholder entry and indices 1 and up are server
     * channels. curPos indexes into this list.
     */
    private List<SignalModel> signalModelList = new ArrayList<>();
    private View view;
    
    private boolean isShare = false;
    private boolean isShadow = false;
    /**
     * Last spinner position. The request callbacks read curPos when the response arrives, not when
     * the request was sent.
     */
    private int curPos;

    private final static int PLAYER_EVENT_MSG = 0x01;
    private final static int PLAYER_USER_DATA_MSG = 0x02;

    static {
        // Loads the native library once per class load; this must happen before any native method
        // of the player wrapper is called.
        System.loadLibrary("SmartPlayer");
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages sent from native callback threads are handled on that thread.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case PLAYER_EVENT_MSG:
                    // Both senders put a String into obj, so the cast holds for the two message
                    // codes.
                    Log.i(TAG, "Event: " +(String)msg.obj);
                    break;
                case PLAYER_USER_DATA_MSG:
                    Log.i(TAG, "收到信息: " +(String)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Log.i(TAG, "surfaceChanged..");
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        Log.i(TAG, "surfaceCreated..");
        if (isHardwareDecoder) {
            if (is_enable_hardware_render_mode && isPlaying) {
                // when surface recreate, call UpdateHWRenderSurface to
                // re-config surface
                Log.i(TAG, "UpdateHWRenderSurface..");
                libPlayer.SmartPlayerUpdateHWRenderSurface(playerHandle);
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Log.i(TAG, "surfaceDestroyed..");
    }
    
    /**
     * Builds a native renderer view if none exists yet. Hardware render mode passes false to
     * CreateRenderer, software mode passes true. The method returns false only when no view could
     * be created. onCreate calls it, but onCreateView later replaces sSurfaceView with the
     * layout's surface_view, and that is the view startPlay gives to the player.
     */
    private boolean CreateView() {
        if (null == sSurfaceView) {
            if (is_enable_hardware_render_mode)
                sSurfaceView = NTRenderer.CreateRenderer(myContext, false);
            else
                sSurfaceView = NTRenderer.CreateRenderer(myContext, true);
        }
        
        if (null == sSurfaceView) {
            Log.i(TAG, "Create render failed..");
            return false;
        } else {
            // Surface callbacks are registered only in hardware render mode, because
            // surfaceCreated acts only in that mode.
            if (is_enable_hardware_render_mode) {
                SurfaceHolder surfaceHolder = sSurfaceView.getHolder();
                if (null == surfaceHolder) {
                    Log.e(TAG, "CreateView, surfaceHolder with null..");
                }

                surfaceHolder.addCallback(this);
            }

            return true;
        }
    }
    
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "Run into onConfigurationChanged++");
        // The orientation is recorded even when nothing is playing, so that onResume can apply it
        // later.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  
            Log.i(TAG, "onConfigurationChanged, with LANDSCAPE。。");
            currentOrigentation = LANDSCAPE;
        } else {
            Log.i(TAG, "onConfigurationChanged, with PORTRAIT。。");
            currentOrigentation = PORTRAIT;
        }  
        
        // The native player is not touched unless playback is marked active.
        if (!isPlaying) {
            return;
        }

        // With both hardware decoding and hardware rendering on, orientation is not forwarded to
        // the player.
        if (isHardwareDecoder && is_enable_hardware_render_mode) {
            ;
        }
        else {
            libPlayer.SmartPlayerSetOrientation(playerHandle, currentOrigentation);
        }
        
        Log.i(TAG, "Run out of onConfigurationChanged--");
    } 

    /**
     * Receives native player events by numeric id and turns the known ids into display strings.
     * The case labels set the meaning of param1 to param3 per id. Ids that are not listed fall
     * through to default and produce nothing.
     */
    class EventHandeV2 implements NTSmartEventCallbackV2 {

        @Override
        public void onNTSmartEventCallbackV2(long handle, int id, long param1, long param2, String param3,
                String param4, Object param5) {
            // An empty string at the end means the event is not posted to handler.
            String eventString = "";

            switch (id) {
            case 16777218: {
                eventString = "连接中..";
            }
            break;

            case 16777219: {
                eventString = "连接失败..";
            }
            break;

            case 16777220: {
                eventString = "连接成功..";
            }
            break;

            case 16777217: {
                eventString = "开始..";
            }
            break;

            case 16777222: {
                eventString = "停止播放..";
            }
            break;

            case 16777221: {
                eventString = "连接断开..";
            }
            break;

            case 16777223: {
                // For this id param1 and param2 carry the width and height.
                eventString = "分辨率信息: width: " + param1 + ", height: " + param2;
            }
            break;
            
            case 16777227: {
                // For this id param1 carries the RTSP error code, which is logged as an error and
                // posted.
                Log.e(TAG, "RTSP error code received, please make sure username/password is correct, error code:" + param1);
                eventString = "RTSP error code:" + param1;
            }
            break;

            case 16777224: {
                eventString = "收不到媒体数据，可能是url错误..";
            }
            break;

            case 16777225: {
                eventString = "切换播放URL..";
            }
            break;

            case 16777249: {
                // For the two record ids param3 carries the file path.
                eventString = "[record]开始一个新的录像文件 : " + param3;
            }
            break;

            case 16777250: {
                eventString = "[record]已生成一个录像文件 : " + param3;
            }
            break;

            case 16777226: {
                // For this id param1 is a result code, where 0 means the snapshot succeeded and
                // any other value means it failed; param3 is the path.
                eventString = "快照: " + param1 + " 路径：" + param3;

                if (0 == param1) {
                    eventString += ", 截取快照成功";
                }
                else {
                    eventString += ", 截取快照失败";
                }
            }
            break;

            case 16777361: {
                // param1 is bytes per second, and long integer division truncates each figure. For
                // example, 125000 gives 125000*8/1000 = 1000 kbps and 125000/1024 = 122 KB/s.
                eventString = "download_speed:" + param1 + "Byte/s, " + (param1 * 8 / 1000) + "kbps, " + (param1 / 1024) + "KB/s";
            }
            break;

            case 16777345: {
                // The three buffering ids are only logged here. Clearing eventString keeps them
                // from being posted to handler.
                eventString = "Start Buffering";
                Log.i(TAG, eventString);
                eventString = "";
           }
            break;

            case 16777346: {
                eventString = "Buffering:" + param1 + "%";
                Log.i(TAG, eventString);
                eventString = "";
                
           }
            break;

            case 16777347: {
                eventString = "Stop Buffering";
                Log.i(TAG, eventString);
                eventString = "";
            }
            break;

            default:
              break;
            }

            // Posting through handler moves further handling off the native callback thread.
            if (eventString.length() > 0) {
                Log.i(TAG, eventString);
                
                Message msg =new Message();
                msg.what=PLAYER_EVENT_MSG;
                msg.obj=eventString;
                handler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Two-step native protocol: the player asks getUserDataByteBuffer for a direct buffer of a
     * given size, then calls onUserDataCallback, which reads that same buffer. One buffer is
     * reused across calls.
     */
    class UserDataCallback implements NTUserDataCallback {
       
        /**
         * Only type 2 (UTF-8 string) is handled in onUserDataCallback; byte-data payloads are
         * ignored.
         */
        private final static int NT_SDK_E_H264_SEI_USER_DATA_TYPE_BYTE_DATA = 1;
        private final static int NT_SDK_E_H264_SEI_USER_DATA_TYPE_UTF8_STRING = 2;
        
        private int user_data_buffer_size = 0;
        private ByteBuffer user_data_buffer_ = null;
        
        /**
         * new String(byte[]) decodes with the platform default charset; null input yields null.
         */
        private String byteArrayToStr(byte[] byteArray) {
            if (null == byteArray) {
                return null;
            }

            return new String(byteArray);
        }

        @Override
        public ByteBuffer getUserDataByteBuffer(int size) {
            if (size < 1) {
                return null;
            }

            if (size > user_data_buffer_size || null == user_data_buffer_) {
                user_data_buffer_size = size + 512;
                user_data_buffer_ = ByteBuffer.allocateDirect(user_data_buffer_size);
            }

            return user_data_buffer_;
        }

        @Override
        public void onUserDataCallback(int index, int user_data_type, int str_len, long len, long timestamp,
                long player_passback) {
            
            if (NT_SDK_E_H264_SEI_USER_DATA_TYPE_UTF8_STRING == user_data_type) {
                if (null == user_data_buffer_) {
                    return;
                }

                // Rewinding resets the position to 0, because get advances the position and the
                // buffer is reused between calls. If str_len exceeds the capacity, ByteBuffer.get
                // throws BufferUnderflowException.
                user_data_buffer_.rewind();

                byte[] bytes = new byte[str_len];
                user_data_buffer_.get(bytes);
                
                String userDataStr = byteArrayToStr(bytes);

                Log.i(TAG, "onUserDataCallback, userdata: " + userDataStr);
                
                Message msg =new Message();
                msg.what=PLAYER_USER_DATA_MSG;
                msg.obj=userDataStr;
                handler.sendMessage(msg);
            }
        }
    }
    
    /**
     * Opens a native player and applies the base settings, which must come before startPlay's
     * settings and SmartPlayerStartPlay. If open returns 0, the method returns with the handle
     * still 0. If playbackUrl is null, it returns with a handle open but no URL set.
     */
    private void InitAndSetConfig() {
        playerHandle = libPlayer.SmartPlayerOpen(myContext);    
        if (0 == playerHandle) {
            Log.e(TAG, "surfaceHandle with nil..");
            return;
        }
        
        //set event callback
        libPlayer.SetSmartPlayerEventCallbackV2(playerHandle, new EventHandeV2());
        
        //set playBuffer
        libPlayer.SmartPlayerSetBuffer(playerHandle, playBuffer);
        
        //set fast startup
        libPlayer.SmartPlayerSetFastStartup(playerHandle, isFastStartup ? 1 : 0);
        
        //set RTSP timeout
        libPlayer.SmartPlayerSetRTSPTimeout(playerHandle, 10);
        
        //enable RTSP auto switch between tcp and udp
        libPlayer.SmartPlayerSetRTSPAutoSwitchTcpUdp(playerHandle, 1);
        
        //turn on snapshot saving, 1: turn on
        libPlayer.SmartPlayerSaveImageFlag(playerHandle, 1);
        
        if (null == playbackUrl) {
           Log.e(TAG, "playback URL with NULL...");
           return;
        }
        
        //set URL
        libPlayer.SmartPlayerSetUrl(playerHandle, playbackUrl);
    }

    /**
     * Applies the surface, render mode, user-data callback, audio, mute, decoder, latency, flip
     * and rotation settings to the handle, and only then calls SmartPlayerStartPlay, so every
     * setting is in place before playback begins.
     */
    private void startPlay() {
        if (!isRecording) {
            InitAndSetConfig();
        }

        // Hands the current sSurfaceView, the layout's surface_view after onCreateView, to the
        // native player.
        libPlayer.SmartPlayerSetSurface(playerHandle, sSurfaceView);
        
        if (isHardwareDecoder && is_enable_hardware_render_mode) {
            libPlayer.SmartPlayerSetHWRenderMode(playerHandle, 1);
        }

        libPlayer.SmartPlayerSetUserDataCallback(playerHandle, new UserDataCallback());
        
        // set audio output type
        libPlayer.SmartPlayerSetAudioOutputType(playerHandle, 0);
        
        if (0 != playerHandle) {
            // Set Mute
           libPlayer.SmartPlayerSetMute(playerHandle, isMute ? 1:0);
        }
        
        if (isHardwareDecoder) {
            Log.i(TAG, "check isHardwareDecoder: " + isHardwareDecoder);
            // The return values of the two hardware decoder calls are only logged; they do not
            // change the path taken.
            int hevcChecking = libPlayer.SetSmartPlayerVideoHevcHWDecoder(playerHandle, 1);
            int hwChecking = libPlayer.SetSmartPlayerVideoHWDecoder(playerHandle, 1);
            Log.i(TAG, "[cylavik] hwChecking: " + hwChecking + ", hevcChecking: " + hevcChecking);
        }

        libPlayer.SmartPlayerSetLowLatencyMode(playerHandle, isLowLatency ? 1 : 0);
        
        libPlayer.SmartPlayerSetFlipVertical(playerHandle, is_flip_vertical ? 1 : 0);
        libPlayer.SmartPlayerSetFlipHorizontal(playerHandle, is_flip_horizontal ? 1 : 0);
        libPlayer.SmartPlayerSetRotation(playerHandle, rotate_degrees);
        
        // A non-zero status from SmartPlayerStartPlay is reported with a toast and a log line.
        int playStatus = libPlayer.SmartPlayerStartPlay(playerHandle);
        isPlaying = true;
        if( 0 != playStatus) {
            Toaster.showShort(myContext,"播放失败");
            Log.e(TAG, "StartPlayback strem failed..");
        } else {
            Log.i(TAG, "Start playback stream--");
        }
    }


    /**
     * 创建Framgnet，首次调用onCreate()执行
     * @param savedInstanceState 保存数据
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Run into OnCreate++");
        // The JNI wrapper and the client key are set up before CreateView, and before any player
        // is opened in startPlay.
        libPlayer = new SmartPlayerJniV2();

        libPlayer.SmartPlayerSetSDKClientKey("YOUR_SDK_CLIENT_ID",
                "YOUR_SDK_CLIENT_KEY", 0);

        // The application context is stored, not the activity, and it is passed to the renderer
        // and to SmartPlayerOpen.
        myContext = getActivity().getApplicationContext();
        
        CreateView();
     }

    /**
     * 创建Framgnt的视图，在onCreate()之后调用
     * @param inflater 装载XML布局文件
     * @param container 父视图
     * @param savedInstanceState 保存数据
     * @return 根据XML文件创建一个parent的子视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates the layout, binds the spinner, buttons and surface view, and installs the
        // listeners, all before getData fills the spinner.
        view = inflater.inflate(R.layout.fragment_extrasignal_layout, container, false);
        config = ((GlobalApplication) getActivity().getApplicationContext()).getStore();
        sp_signal = view.findViewById(R.id.sp_signal);
        btn_screen = view.findViewById(R.id.btn_screen);
        btn_shadow = view.findViewById(R.id.btn_shadow);

        sSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);

        sp_signal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // curPos is updated first so the button handlers and request callbacks index the
                // newly selected entry.
                curPos = position;
                // Position 0 is the placeholder entry inserted by getData; every other position is
                // a real channel.
                if (position != 0) {
                    isPlaying = true;
                    btn_screen.setVisibility(View.VISIBLE);
                    btn_shadow.setVisibility(View.VISIBLE);
                    // The button labels and backgrounds follow the entry's stored syncScreenState
                    // and projectionState.
                    isShare = signalModelList.get(position).syncScreenState;
                    isShadow = signalModelList.get(position).projectionState;
                    if (isShare){
                        btn_screen.setText("正在同屏");
                        btn_screen.setBackgroundResource(R.drawable.button_shape_y);
                    }else {
                        btn_screen.setText("同屏");
                        btn_screen.setBackgroundResource(R.drawable.button_shape_g);
                    }
                    if (isShadow){
                        btn_shadow.setText("正在投影");
                        btn_shadow.setBackgroundResource(R.drawable.button_shape_y);
                    }else {
                        btn_shadow.setText("投影");
                        btn_shadow.setBackgroundResource(R.drawable.button_shape_g);
                    }
                    // The first real selection starts a player with that entry's chUrl. Later
                    // selections reuse the open handle through SmartPlayerSwitchPlaybackUrl
                    // without reopening it.
                    if (StringUtils.isEmpty(playbackUrl)) {
                        playbackUrl = signalModelList.get(position).chUrl;
                        startPlay();
                    } else if (0 != playerHandle) {
                        libPlayer.SmartPlayerSwitchPlaybackUrl(playerHandle, signalModelList.get(position).chUrl);
                    } else {
                        Toaster.showShort(getActivity(), "播放失败");
                    }
                } else {
                    // Choosing the placeholder clears playbackUrl so the next real selection
                    // starts a fresh player. Playback is stopped before close, and the handle is
                    // zeroed so later code sees no player.
                    playbackUrl = "";
                    if (0 != playerHandle) {
                        if (isPlaying) {
                            libPlayer.SmartPlayerStopPlay(playerHandle);
                        }

                        libPlayer.SmartPlayerClose(playerHandle);
                        playerHandle = 0;
                    }
                    isPlaying = false;
                    btn_screen.setVisibility(View.INVISIBLE);
                    btn_shadow.setVisibility(View.INVISIBLE);
                }
                // The preference flags are applied last, so they override the visibility set
                // above. Each button is visible only when its isScreen or isShadow flag is true.
                boolean screen = config.getBoolean("isScreen",false);
                if (screen){
                    btn_screen.setVisibility(View.VISIBLE);
                }else {
                    btn_screen.setVisibility(View.INVISIBLE);
                }
                boolean shadow = config.getBoolean("isShadow",false);
                if (shadow){
                    btn_shadow.setVisibility(View.VISIBLE);
                }else {
                    btn_shadow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Toggles screen sync for the current entry: a syncing entry is ended, and any other entry
        // is started.
        btn_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signalModelList.get(curPos).syncScreenState){
                    endScreen();
                }else {
                    startScreen();
                }
            }
        });
        // Sends opr 2 (cancel) when the entry is projecting, else opr 1 (project).
        btn_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signalModelList.get(curPos).projectionState){
                    startOrEndShadow(2);
                }else {
                    startOrEndShadow(1);
                }
            }
        });
        // Resets playbackUrl before loading the channel list, so the first real selection takes
        // the startPlay branch.
        playbackUrl = "";
        getData();
        return view;
    }

    /**
     * Sends the channel id and login fields to the exit URL. Only a response code of "1" marks the
     * entry as not syncing and restores the button. Other codes change nothing, and a null
     * response shows a failure toast.
     */
    private void endScreen() {
        HashMap<String,String> map = new HashMap<>();
        map.put("channelId", signalModelList.get(curPos).chId);
        map.put("mtId", config.getString("mtId",""));
        map.put("loginKey", config.getString("loginKey",""));
        map.put("userId", config.getString("userId",""));
        RequestManager<BaseModel> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new RequestManager.LoadListener<BaseModel>() {
            @Override
            public void onLoadComplete(BaseModel object) {
                if (object!=null){
                    if (object.code.equals("1")){
                        signalModelList.get(curPos).syncScreenState = false;
                        btn_screen.setText("同屏");
                        btn_screen.setBackgroundResource(R.drawable.button_shape_g);
                        Toaster.showShort(getActivity(),object.msg);
                    }
                }else {
                    Toaster.showShort(getActivity(),"请求失败！");
                }
            }
        });
        requestManager.load(getActivity(), ApiUrls.exitExtraMediaScreenUrl, BaseModel.class,map);
    }

    /**
     * Loads the channel list for the stored mtId. On code "1" it replaces signalModelList with the
     * server channels, inserts a placeholder at index 0 and rebuilds the spinner adapter. On a
     * null response it only shows a toast.
     */
    private void getData(){
        HashMap<String,String> map = new HashMap<>();
        map.put("mtId",config.getString("mtId",""));
        RequestManager<SignalResult> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new RequestManager.LoadListener<SignalResult>() {
            @Override
            public void onLoadComplete(SignalResult obj) {
                if (obj!=null){
                    if (obj.code.equals("1")){
                        signalModelList = obj.channels;
                        signalModelList.add(0,new SignalModel(false,false,"请选择视频源",""));
                        List<String> names = new ArrayList<>();
                        for (int a=0;a<signalModelList.size();a++){
                            // The spinner shows each entry's chId, so list positions and spinner
                            // positions line up one to one.
                            names.add(signalModelList.get(a).chId);
                        }
                        arr_adapter= new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, names);
                        sp_signal.setSelection(0);
                        //设置样式
                        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        //加载适配器
                        sp_signal.setAdapter(arr_adapter);
                    }
                }else {
                    Toaster.showShort(getActivity(),"请求失败！");
                }
            }
        });
        requestManager.load(getActivity(), ApiUrls.listExtraMediasUrl, SignalResult.class,map);
    }

    /**
     * type 1 requests projection and type 2 cancels it, and the server receives the value as opr.
     */
    @SuppressLint("NewApi")
    private void startOrEndShadow(final int type){//type=1--投影，2--取消投影
        // The placeholder entry cannot be projected either, as in startScreen.
        if (signalModelList.get(curPos).chId.equals("请选择视频源")){
            Toaster.showShort(getActivity(),"请选择视频源！");
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("name",config.getString("realName",""));
        String tyNum = config.getString("tyNum","");
        // This put replaces the one above, so name carries the stored tyNum when there is one and
        // realName otherwise.
        map.put("name",tyNum.isEmpty()?config.getString("realName",""):tyNum);
        map.put("url",signalModelList.get(curPos).chUrl);
        // The userId key carries the channel's chId, not the user id from preferences.
        map.put("userId",signalModelList.get(curPos).chId);
        map.put("opr",String.valueOf(type));
        map.put("mtId",config.getString("mtId",""));
        map.put("roomId",config.getString("roomId",""));
        RequestManager<TyModel> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new RequestManager.LoadListener<TyModel>() {
            @Override
            public void onLoadComplete(TyModel object) {
                if (object!=null){
                    if (object.code.equals("1")){
                        if (type==1){
                            // Both success branches store the returned object as tyNum, which the
                            // next projection request sends as name.
                            config.setString("tyNum",object.object);
                            signalModelList.get(curPos).projectionState = true;
                            btn_shadow.setText("正在投影");
                            btn_shadow.setBackgroundResource(R.drawable.button_shape_y);
                        }else if (type==2){
                            config.setString("tyNum",object.object);
                            signalModelList.get(curPos).projectionState = false;
                            btn_shadow.setText("投影");
                            btn_shadow.setBackgroundResource(R.drawable.button_shape_g);
                        }
                        Toaster.showShort(getActivity(),object.msg);
                    }else if (object.code.equals("0")){
                        Toaster.showShort(ActivityStack.getInstance().getTopActivity(),object.msg);
                    }
                }else {
                    Toaster.showShort(ActivityStack.getInstance().getTopActivity(),"请求失败！");
                }
            }
        });
        // Unlike the other requests, this one runs with a loading dialog on the top activity from
        // ActivityStack.
        requestManager.loadWithDialog(ActivityStack.getInstance().getTopActivity(),"",ApiUrls.projectionUrl,
                TyModel.class,map);
    }

    /**
     * Sends the entry's chUrl and chId with the login and room fields to the screen-sync URL. The
     * placeholder entry is rejected with a toast before any request is made.
     */
    private void startScreen(){
        HashMap<String,String> map = new HashMap<>();
        map.put("mediaUrl",signalModelList.get(curPos).chUrl);
        String channelId = signalModelList.get(curPos).chId;
        if (channelId.equals("请选择视频源")){
            Toaster.showShort(getActivity(),"请选择视频源！");
            return;
        }
        map.put("channelId",channelId);
        map.put("mtId",config.getString("mtId",""));
        map.put("userId",config.getString("userId",""));
        map.put("loginKey",config.getString("loginKey",""));
        map.put("roomId",config.getString("roomId",""));
        RequestManager<BaseModel> requestManager = new RequestManager<>();
        requestManager.setOnLoadCompleteListener(new RequestManager.LoadListener<BaseModel>() {
            @Override
            public void onLoadComplete(BaseModel object) {
                if (object!=null){
                    if (object.code.equals("1")){
                        // Only code "1" marks the entry as syncing and switches the button to its
                        // active label and background.
                        signalModelList.get(curPos).syncScreenState = true;
                        btn_screen.setText("正在同屏");
                        btn_screen.setBackgroundResource(R.drawable.button_shape_y);
                        Toaster.showShort(getActivity(),object.msg);
                    }
                }else {
                    Toaster.showShort(getActivity(),"请求失败！");
                }
            }
        });
        requestManager.load(getActivity(), ApiUrls.playExtraMediaScreenUrl, BaseModel.class,map);
    }

    /**
     * Stops playback and recording before closing, since close ends the handle; the handle is then
     * zeroed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "Run into activity destory++");
        if (0 != playerHandle) {
            if (isPlaying) {libPlayer.SmartPlayerStopPlay(playerHandle);}
            if (isRecording) {libPlayer.SmartPlayerStopRecorder(playerHandle);}
            libPlayer.SmartPlayerClose(playerHandle);
            playerHandle = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onResume(){
        Log.i(TAG, "Run into activity onResume++");
        // Applies the last recorded orientation to a running player, by the same hardware-mode
        // rule as onConfigurationChanged.
        if (isPlaying && 0!= playerHandle) {
            if (isHardwareDecoder && is_enable_hardware_render_mode) {
                ;
            } else {
                libPlayer.SmartPlayerSetOrientation(playerHandle, currentOrigentation);
            }
        }
        super.onResume();
    }

}
