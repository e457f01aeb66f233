/*
 * Handles the meeting-info response for MeetHomeActivity. It first opens the socket and registers
 * event listeners. On code "1" it applies the response: it sets the menu theme, shows or hides
 * feature tiles and resizes a lone tile, and saves feature flags in userPrefs. It then appends
 * floating menu items by role, sets static streaming parameters on MeetHomeActivity and
 * ApiUrls.rtmpUrl, and fills the header views. If a share is already running, it either starts
 * pushing this screen or opens SmartPlayer to follow it. Code "0" shows the server message, a null
 * response shows a failure toast, and any other code only leaves the socket set up.
 */
package com.daldeto.paperlessmeeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.cylavik.smartplayer.SmartPlayer;
import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.MeetingInfor;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuItem;
import com.normero.android.request.RequestManager;
import com.normero.android.util.StringUtils;
import com.normero.android.util.Toaster;

/**
 * Class Name:MeetingInfoLoadListener
 * Description: 请求参会信息接口返回参数解析监听器。
 */
class MeetingInfoLoadListener implements RequestManager.LoadListener<MeetingInfor>{
    private final MeetHomeActivity activity;

    MeetingInfoLoadListener(MeetHomeActivity activity){
        this.activity = activity;
    }

    /**
     * Called for every response, including a null one. The socket connection and event listeners
     * are set up before the model is checked, so they happen even when the request failed or the
     * code is "0". socket must be assigned before registerEventListeners runs.
     */
    @Override
    public void onLoadComplete(MeetingInfor model){
        /*启动socket连接*/
        activity.socketApp.connect(activity.userPrefs.getString("userId", "")
                , activity.userPrefs.getString("mtId", "")
                , activity.userPrefs.getString("loginKey", ""), 1);
        /*初始化socket服务*/
        activity.socket = activity.socketApp.getSocket();
        activity.registerEventListeners();
        if (model != null){
            // Only "1" and "0" are handled. Other codes skip both branches silently.
            if (model.code.equals("1")){
                //设置顶部标题栏颜色
                if (StringUtils.isEmpty(model.btnColor) || model.btnColor.equals("blue")){
                    activity.setMenuBackground(R.drawable.blue_bg);
                    activity.floatIconRes = R.drawable.floatbtn_blue;
                }else {
                    if (model.btnColor.equals("transparent")){
                        activity.setMenuBackground(R.drawable.trans_bg);
                        activity.floatIconRes = R.drawable.floatbtn_trans;
                    }
                }

                activity.userPrefs.setString("roomId", model.roomId);
                activity.userPrefs.setString("fileTool", model.fileTool);

                // Roles are tested with String.contains on the whole cusMenuRole string, so a
                // substring match is enough. For example, "toupiaobiaojue,huiyipingfen" turns on
                // both the vote and score tiles. Each role sets a view's visibility and its
                // userPrefs flag together.
                if (model.cusMenuRole.contains("toupiaobiaojue")) {

                    activity.layoutVoteList.setVisibility(View.VISIBLE);
                    activity.userPrefs.setBoolean("isVote", true);

                } else {

                    activity.layoutVoteList.setVisibility(View.GONE);
                    activity.userPrefs.setBoolean("isVote", false);

                }
                if (model.cusMenuRole.contains("huiyipingfen")) {

                    activity.layoutScore.setVisibility(View.VISIBLE);
                    activity.userPrefs.setBoolean("isScore", true);

                } else {

                    activity.layoutScore.setVisibility(View.GONE);
                    activity.userPrefs.setBoolean("isScore", false);

                }

                if (model.cusMenuRole.contains("huiyikongjian")) {

                    activity.layoutSpace.setVisibility(View.VISIBLE);
                    activity.userPrefs.setBoolean("isSpace", true);

                } else {

                    activity.layoutSpace.setVisibility(View.GONE);
                    activity.userPrefs.setBoolean("isSpace", false);

                }

                // isNotice is saved for every user type, but layoutNotice visibility is set only
                // inside the user-type check below.
                if (model.cusMenuRole.contains("tongzhixiaoxi")) {

                    activity.userPrefs.setBoolean("isNotice", true);

                } else {

                    activity.userPrefs.setBoolean("isNotice", false);

                }

                // For userType "4" or "5" the notice tile visibility and the single-tile
                // enlargement are skipped, so those views keep their earlier layout.
                if (!activity.userPrefs.getString("userType", "").equals("4")
                        && !activity.userPrefs.getString("userType", "").equals("5")){

                    if (model.cusMenuRole.contains("tongzhixiaoxi")) {

                        activity.layoutNotice.setVisibility(View.VISIBLE);

                    } else {

                        activity.layoutNotice.setVisibility(View.GONE);

                    }

                    // When exactly one of score, vote and notice is on, that tile's icon is
                    // resized to tile_icon_width by tile_icon_height and its label to the medium
                    // size. For example, score true with vote and notice false enlarges imgScore.
                    // With two or three on, or none, nothing is resized. The check reads the flags
                    // written just above, so it must run after them.
                    if (!activity.userPrefs.getBoolean("isScore", false) && !activity.userPrefs.getBoolean("isVote", false)
                            && activity.userPrefs.getBoolean("isNotice", false)){

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_width),
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_height));
                        activity.imgNotice.setLayoutParams(layoutParams);
                        activity.tvNoticeLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                                activity.getResources().getDimension(R.dimen.medium));

                    }else if (activity.userPrefs.getBoolean("isScore", false) && !activity.userPrefs.getBoolean("isVote", false)
                            && !activity.userPrefs.getBoolean("isNotice", false)){

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_width),
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_height));
                        activity.imgScore.setLayoutParams(layoutParams);
                        activity.tvScoreLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                                activity.getResources().getDimension(R.dimen.medium));

                    }else if (!activity.userPrefs.getBoolean("isScore", false) && activity.userPrefs.getBoolean("isVote", false)
                            && !activity.userPrefs.getBoolean("isNotice", false)){

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_width),
                                activity.getResources().getDimensionPixelOffset(R.dimen.tile_icon_height));
                        activity.imgVote.setLayoutParams(layoutParams);
                        activity.tvVoteLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                                activity.getResources().getDimension(R.dimen.medium));

                    }
                }

                //存储浮动菜单选项相关
                activity.userPrefs.setString("staffId", model.staffId);
                activity.userPrefs.setBoolean("isEmailDownload", model.emailDownload);

                    // Item 0 is added whatever the roles. menuItems is only appended to here, so
                    // the menu order follows these checks: label 0, then labels 1 to 8 as their
                    // roles allow.
                    activity.menuItems.add(new FloatMenuItem(activity.menuLabels[0], 0x99000000, 0x99000000,
                            BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[0]), null));
                activity.userPrefs.setBoolean("wpspro", model.wpspro);

                    // waibuxinhao only saves isXinhao and adds no menu item.
                    if (model.cusMenuRole.contains("waibuxinhao")) {

                        activity.userPrefs.setBoolean("isXinhao", true);

                    } else {

                        activity.userPrefs.setBoolean("isXinhao", false);

                    }
                    if (model.cusMenuRole.contains("huiyifuwu")) {

                        activity.userPrefs.setBoolean("isFuwu", true);

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[1], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[1]), null));

                    } else {

                        activity.userPrefs.setBoolean("isFuwu", false);

                    }
                    // huiyibiji adds item 2 but saves no userPrefs flag.
                    if (model.cusMenuRole.contains("huiyibiji")) {


                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[2], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[2]), null));

                    }
                    if (model.cusMenuRole.contains("huiyipingjia")) {

                        activity.userPrefs.setBoolean("isPingjia", true);
                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[3], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[3]), null));

                    } else {

                        activity.userPrefs.setBoolean("isPingjia", false);

                    }



                    // The tongping role adds two items, labels 4 and 5, under one flag.
                    if (model.cusMenuRole.contains("tongping")) {

                        activity.userPrefs.setBoolean("isScreen", true);

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[4], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[4]), null));

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[5], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[5]), null));

                    } else {

                        activity.userPrefs.setBoolean("isScreen", false);

                    }
                    if (model.cusMenuRole.contains("touying")) {

                        activity.userPrefs.setBoolean("isShadow", true);

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[6], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[6]), null));

                    } else {

                        activity.userPrefs.setBoolean("isShadow", false);

                    }

                    // tencentMt is kept in tencentMeetingUrl, and the "腾讯" menu item later opens it
                    // as a URI. This is the only place it is set.
                    if (model.cusMenuRole.contains("tencentmt")) {
                        activity.tencentMeetingUrl = model.tencentMt;
                        activity.userPrefs.setBoolean("isTencen", true);

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[7], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[7]), null));

                    } else {

                        activity.userPrefs.setBoolean("isTencen", false);

                    }

                    // toupiaobiaojue is tested a second time here. isVote gets the same value as
                    // before, and item 8 is added.
                    if (model.cusMenuRole.contains("toupiaobiaojue")) {

                        activity.userPrefs.setBoolean("isVote", true);

                        activity.menuItems.add(new FloatMenuItem(activity.menuLabels[8], 0x99000000, 0x99000000,
                                BitmapFactory.decodeResource(activity.getResources(), activity.menuIconRes[8]), null));

                    } else {

                        activity.userPrefs.setBoolean("isVote", false);

                    }

                // Any non-zero unread count puts the badge "1" on the item titled "意见", not the
                // count itself. For example, unReadMsgInt 5 shows "1".
                if (model.unReadMsgInt != 0) {
                    for (int i = 0; i < activity.menuItems.size(); i++) {

                        if (activity.menuItems.get(i).getTitle().equals("意见")) {
                            activity.menuItems.get(i).setBadge("1");
                        }

                    }
                }

                    // A value of 0 from the server keeps the current static setting. For example,
                    // frameRate 0 leaves MeetHomeActivity.frameRate unchanged, while 25 replaces
                    // it. The same applies to key frame interval and both bit rates.
                    int value = model.frameRate;
                    if (value != 0)
                        MeetHomeActivity.frameRate = value;

                    value = model.keyFrameInterval;
                    if (value != 0)
                        MeetHomeActivity.keyFrameInterval = value;

                    value = model.videoBitRate;
                    if (value != 0)
                        MeetHomeActivity.videoBitRate = value;

                    value = model.videoMaxBitRate;
                    if (value != 0)
                        MeetHomeActivity.videoMaxBitRate = value;

                    // Resolution, encoder, speed and decoder are copied without a zero check, so
                    // the server's value always replaces the current one.
                    MeetHomeActivity.screenResolution = model.screenResolution;

                    MeetHomeActivity.hardwareEncoder = model.hardwareEncoder;

                    MeetHomeActivity.videoCompressSpeed = model.videoCompressSpeed;

                    MeetHomeActivity.hardwareDecoder = model.hardwareDecoder;

                    // rtmpUrl is a static on ApiUrls, so the media server address applies beyond
                    // this activity.
                    ApiUrls.rtmpUrl = model.mediaServer;
                    activity.debugMode = model.debug;

                    // These debug labels are set after the zero checks, so they show the values
                    // actually in effect, including kept settings.
                    activity.tvFrameRate.setText("帧率:" + MeetHomeActivity.frameRate);
                    activity.tvKeyFrameInterval.setText("关键帧:" + MeetHomeActivity.keyFrameInterval);
                    activity.tvVideoBitRate.setText("平均码流:" + MeetHomeActivity.videoBitRate);
                    activity.tvVideoMaxBitRate.setText("最大码流:" + MeetHomeActivity.videoMaxBitRate);
                    activity.tvScreenResolution.setText("分辨率:" + MeetHomeActivity.screenResolution);

                    activity.tvVideoMaxBitRate.setText("最大码流:" + MeetHomeActivity.videoMaxBitRate);
                    activity.tvScreenResolution.setText("分辨率:" + MeetHomeActivity.screenResolution);
                    activity.tvHardwareEncoder.setText("硬编码:" + MeetHomeActivity.hardwareEncoder);
                    activity.tvVideoCompressSpeed.setText("编码速度:" + MeetHomeActivity.videoCompressSpeed);
                    activity.tvHardwareDecoder.setText("硬解码:" + MeetHomeActivity.hardwareDecoder);

                // The meeting and sub names are shown as parsed HTML, while meetingName and the
                // mtName preference keep the raw string.
                activity.tvMeetingName.setText(Html.fromHtml(model.mtName));
                activity.meetingName = model.mtName;
                activity.userPrefs.setString("mtName", activity.meetingName);
                activity.tvSubName.setText(Html.fromHtml(model.subName));

                activity.tvHost.setText(model.host);

                    Typeface mtTypeFace = Typeface.createFromAsset(activity.getAssets(),
                            "fonts/fzxbsjt.ttf");
                activity.tvMeetingName.setTypeface(mtTypeFace);

                activity.tvMessage.setText(model.welcome);

                activity.tvMeetingTime.setText(model.timeStr);
                activity.elapsedMillis = Long.valueOf(model.time);

                activity.imageLoader.displayImage(model.logo, activity.imgLogo);
                activity.imageLoader.displayImage(model.backgroundImage,
                        activity.imgBackground);

                // When backgroudImgDef is true, both titles take the colour stored as titleColor,
                // which defaults to white. Color.parseColor throws IllegalArgumentException if the
                // stored text is not a valid colour.
                if (model.backgroudImgDef) {
                    activity.tvMeetingName.setTextColor(Color.parseColor(activity.userPrefs.getString("titleColor",
                                    "#ffffff")));
                    activity.tvSubName.setTextColor(Color.parseColor(activity.userPrefs.getString("titleColor",
                            "#ffffff")));
                }

                // The release state is saved as mtState.
                activity.userPrefs.setBoolean("mtState", model.release);

                // A non-empty srsInputUrl means a share is already running. If the lecturer is
                // this user, the screen push is resumed; otherwise this device follows the share.
                if (!StringUtils.isEmpty(model.srsInputUrl)){

                    if (activity.userPrefs.getString("userId", "").equals(model.lecturerId)){

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // isPushing and shareType 1 are set before the capture permission is
                            // answered. publishUrl holds the address to push to, and the result
                            // returns to this activity under REQUEST_CODE_PROJECTION.
                            MeetHomeActivity.isPushing = true;

                            MeetHomeActivity.shareType = 1;
                            activity.publishUrl = model.srsInputUrl;
                            activity.projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            activity.startActivityForResult(
                                    activity.projectionManager.createScreenCaptureIntent(),
                                    MeetHomeActivity.REQUEST_CODE_PROJECTION);
                        } else {
                            Toaster.showLong(activity.me, "安卓版本低，无法进行屏幕分享。。。。。");

                            // Without MediaProjection the lecturer cannot push, so the share is
                            // stopped on the server as well as reported in a toast.
                            activity.stopShareOnServer();
                        }

                    }else {
                        // isFollowingShare lets the menu's "同屏" and "跟随中" cases find and finish
                        // this SmartPlayer later. The floating menu is dismissed while playback is
                        // open.
                        MeetHomeActivity.isFollowingShare = true;
                        Intent intent = new Intent(activity.me, SmartPlayer.class);
                        intent.putExtra("playUrl", model.srsInputUrl);
                        activity.startActivity(intent);

                        activity.dismissFloatMenu();
                    }
                }

                // The overlay permission check runs only on success, after the menu items and icon
                // resource are set.
                activity.checkOverlayPermission();

            }else if (model.code.equals("0")){

                // For code "0" the server's own message is shown as the toast text.
                Toaster.showShort(activity.me, model.msg);

            }
        }else {

            // A null model means the request failed, but the socket was still connected above.
            Toaster.showShort(activity.me, "请求失败！");

        }
    }

}
