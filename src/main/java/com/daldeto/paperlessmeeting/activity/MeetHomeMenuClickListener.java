/*
 * Handles taps on the floating meeting menu. It dispatches on the tapped item's title to open
 * chat, service, notes, evaluation or vote screens, to start or stop screen sharing and
 * projection, to follow or leave another user's share, or to open the meeting link in
 * tencentMeetingUrl. It reads and writes static state on MeetHomeActivity (isPushing,
 * isProjecting, isFollowingShare, shareType) that MeetingInfoLoadListener also sets. ActivityStack
 * supplies the screen now in front and any running SmartPlayer. Screen-capture requests need
 * Lollipop or later, and they return their result under MeetHomeActivity.REQUEST_CODE_PROJECTION.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;

import com.cylavik.smartplayer.SmartPlayer;
import com.daldeto.paperlessmeeting.view.floatMenu.FloatMenuView;
import com.normero.android.util.ActivityStack;
import com.normero.android.util.Toaster;

/**
 * Class Name:MeetHomeMenuClickListener
 * Description: 浮动菜单选项点击监听器。
 */
class MeetHomeMenuClickListener implements FloatMenuView.ItemClickListener {
    private final MeetHomeActivity activity;

    MeetHomeMenuClickListener(MeetHomeActivity activity){
        this.activity = activity;
    }

    /**
     * Left empty, so nothing happens when the menu is dismissed.
     */
    @Override
    public void dismiss() {

    }

    @Override
    public void onItemClick(final int index, String type) {
        // The activity in front is used as the intent's source and as the receiver of capture
        // results. A capture result therefore goes to whichever screen is on top, which is not
        // always MeetHomeActivity.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent();
        // The menu is closed before dispatch, so it also closes in the cases that return early.
        activity.floatMenu.closeMenu();

            // The choice is made by title, not by position. Titles that other code switches, such
            // as "跟随" to "跟随中", lead to different cases. A title that matches no case does
            // nothing.
            switch (activity.menuItems.get(index)
                .getTitle()) {
                    case "意见":
                        // Returning when the target screen is already on top keeps a second copy
                        // from being stacked; the same check is used for service, notes,
                        // evaluation and vote.
                        if (topActivity instanceof ChatActivity) {
                            return;
                        } else {
                            intent.setClass(topActivity, ChatActivity.class);
                            activity.startActivity(intent);
                            // The unread badge, which MeetingInfoLoadListener sets to "1", is
                            // cleared, and setItems is called again so the menu redraws without
                            // it.
                            activity.menuItems.get(index).setBadge(null);
                            activity.floatMenu.setItems(activity.menuItems);
                        }
                        break;
                    case "服务":
                        if (topActivity instanceof ServiceActivity) {
                            return;
                        } else {
                            intent.setClass(topActivity, ServiceActivity.class);
                            activity.startActivity(intent);
                        }
                        break;
                    case "笔记":
                        if (topActivity instanceof NotesActivity) {
                            return;
                        } else {
                            intent.setClass(topActivity, NotesActivity.class);
                            activity.startActivity(intent);
                        }
                        break;
                    case "评价":
                        if (topActivity instanceof EvaluateListActivity) {
                            return;
                        } else {
                            intent.setClass(topActivity, EvaluateListActivity.class);
                            activity.startActivity(intent);
                        }
                        break;
                    case "同屏":
                        // Any follow playback is finished before the capture request, so this
                        // device stops playing another share before it starts its own.
                        if (MeetHomeActivity.isFollowingShare) {
                            Activity playerActivity = ActivityStack.getInstance().findActivity(SmartPlayer.class);
                            if (playerActivity != null) {
                                Toaster.showShort(topActivity, "跟随同屏结束");
                                playerActivity.finish();
                            }
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // shareType 1 marks a capture started from "同屏", and the "投影" case
                            // sets 2. The permission result comes back to topActivity with
                            // REQUEST_CODE_PROJECTION.
                            MeetHomeActivity.shareType = 1;
                            activity.projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                            topActivity.startActivityForResult(
                                    activity.projectionManager.createScreenCaptureIntent(),
                                    MeetHomeActivity.REQUEST_CODE_PROJECTION);
                        } else {
                            // MediaProjection is only available from Lollipop (API 21), so older
                            // devices just get a toast.
                            Toaster.showLong(topActivity, "安卓版本低，无法进行屏幕分享。。。。。");
                        }
                        break;
                    case "同屏中":
                        // The server is asked to stop only while isPushing is set; otherwise the
                        // tap does nothing.
                        if (MeetHomeActivity.isPushing) {
                            activity.stopShareOnServer();
                        }
                        break;
                    case "跟随":
                        // Following is refused while this device is pushing or projecting its own
                        // screen.
                        if (MeetHomeActivity.isPushing || MeetHomeActivity.isProjecting) {
                            Toaster.showShort(topActivity, "您正在进行屏幕分享，无法跟随");
                            return;
                        }
                        activity.loadScreenInfo();
                        break;
                    case "跟随中":
                        // Only the label is reverted here. Playback is then ended below if
                        // isFollowingShare is set.
                        for (int i = 0; i < activity.menuItems.size(); i++) {
                            if (activity.menuItems.get(i)
                                    .getTitle()
                                    .equals("跟随中")) {
                                activity.menuItems.get(i)
                                        .setTitle("跟随");
                            }
                        }

                        if (MeetHomeActivity.isFollowingShare) {
                            Activity playerActivity = ActivityStack.getInstance().findActivity(SmartPlayer.class);
                            if (playerActivity != null) {
                                Toaster.showShort(topActivity, "此次同屏结束");
                                playerActivity.finish();
                            }
                        }
                        break;
                    case "投影中":
                        if (MeetHomeActivity.isProjecting) {
                            // sendOperation(2) is sent only while isProjecting is set.
                            activity.sendOperation(2);
                        }
                        break;
                    case "投影":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            MeetHomeActivity.shareType = 2;
                            activity.projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                            topActivity.startActivityForResult(
                                    activity.projectionManager.createScreenCaptureIntent(),
                                    MeetHomeActivity.REQUEST_CODE_PROJECTION);
                        } else {
                            Toaster.showLong(topActivity, "安卓版本低，无法进行投影操作。。。。。");
                        }
                        break;
                    case "腾讯":
                        // tencentMeetingUrl holds tencentMt from the meeting info. The "腾讯" item
                        // exists only when that role is present, so the value is set whenever this
                        // case is reached.
                        Uri content_url = Uri.parse(activity.tencentMeetingUrl);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, content_url));
                        break;
                    case "投票":
                        if (topActivity instanceof VotelistActivity) {
                            return;
                        } else {
                            // Unlike the other cases, this one uses activity.me as the intent
                            // source instead of topActivity.
                            intent.setClass(activity.me, VotelistActivity.class);
                            activity.startActivity(intent);
                        }
                        break;

            }
    }
    
}
