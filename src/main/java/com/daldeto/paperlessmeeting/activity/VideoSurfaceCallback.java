/*
 * Surface lifecycle hooks for PlayVedioActivity. The player is set up through initPlayer once the
 * video surface exists, and the activity's MediaPlayer is released and cleared when the surface is
 * destroyed. Size changes are ignored.
 */
package com.daldeto.paperlessmeeting.activity;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback{
    final PlayVedioActivity activity;
    VideoSurfaceCallback(PlayVedioActivity activity){
        this.activity=activity;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("surfaceCreated---->surfaceCreated");
        activity.initPlayer();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("surfaceDestroyed---->surfaceDestroyed");
        // Nulling the field after release makes this null check skip a second release if the
        // surface is destroyed again.
        if(activity.mediaPlayer!=null){
            activity.mediaPlayer.release();
            activity.mediaPlayer=null;
        }
    }
}
