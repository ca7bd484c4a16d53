package com.ixneren.reader.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Holds the earn-points video (FSVideoView) and its full-screen state. In full screen a ticker
 * watches the playback every 200 ms; when it stops, message 10 takes the screen back to portrait.
 */
public class FSVideoLayout extends FrameLayout {

    Handler handler;

    private Activity activity;
    private final FSVideoView videoView;

    public FSVideoLayout(Context context) {
        this(context, null);
    }

    public FSVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new FSVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        handler = new Handler(Looper.getMainLooper(), new FSVideoLayoutHandlerCallback(this));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Back in the landscape-locked activity: hide the status bar again, lay the video out anew and
     * watch the playback.
     */
    public void resumeFullScreen() {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new FSVideoLayoutRefresher(this));
        handler.postDelayed(new FSVideoLayoutTicker(this), 200L);
    }

    void refresh() {
        requestLayout();
        videoView.post(new FSVideoViewRefresher(videoView));
    }

    void onTick() {
        if (!videoView.isPlaying()) {
            handler.sendEmptyMessage(10);
        }
    }

    void onHandlerMessage() {
        handler.removeCallbacksAndMessages(null);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        refresh();
    }
}
