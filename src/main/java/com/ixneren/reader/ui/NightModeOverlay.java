/*
 * Keeps a semi-transparent night-mode layer as a separate window over each reading screen. Every
 * instance joins a static stack when it is created, so the last entry is the newest screen and the
 * entry before it is the screen beneath. show adds the layer only in night mode, and removeOverlay
 * and setOverlayAlpha act only while it is shown. hide fades the layer to zero after 500 ms
 * through pooled tasks posted on the main thread.
 */
package com.ixneren.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blossom.reader.R;
import com.ixneren.reader.ui.util.ReadSettingsSharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理夜间模式的黑色半透明遮罩层
 */
public class NightModeOverlay {
    /**
     * Posted task that applies one alpha to an overlay and then returns itself to the pool for
     * reuse.
     */
    static class OverlayFadeTask implements Runnable {

        private NightModeOverlay owner;

        private float alpha;

        public OverlayFadeTask(NightModeOverlay owner, float alpha) {
            this.owner = owner;
            this.alpha = alpha;
        }

        public void reset(NightModeOverlay owner, float alpha) {
            this.owner = owner;
            this.alpha = alpha;
        }

        @Override
        public void run() {
            owner.setOverlayAlpha(alpha);
            // Because a task rejoins the pool only after it has run, a task still queued in the
            // handler is never handed out again.
            taskPool.add(this);
        }
    }

    private static List<NightModeOverlay> overlayStack = new ArrayList<NightModeOverlay>();

    /**
     * Bound to the main looper, so delayed fades run on the UI thread whichever thread calls hide.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper());

    private static List<OverlayFadeTask> taskPool = new ArrayList<OverlayFadeTask>(4);

    public static NightModeOverlay create(Activity activity, boolean enabled) {
        return new NightModeOverlay(activity, enabled);
    }

    public static NightModeOverlay create(Activity activity) {
        return new NightModeOverlay(activity, true);
    }

    private Activity activity;

    private boolean enabled;

    private WindowManager windowManager;

    private View overlayView;

    private WindowManager.LayoutParams layoutParams;

    private boolean overlayShown = false;

    private ReadSettingsSharedPreferencesUtils settings = null;

    private NightModeOverlay(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
        windowManager = activity.getWindowManager();
        settings = new ReadSettingsSharedPreferencesUtils(activity);
        // The layer takes neither focus nor touches, so input still reaches the screen beneath.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        if (activity instanceof SlideChapterContentActivity) {
            flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT, //
                WindowManager.LayoutParams.FILL_PARENT, //
                WindowManager.LayoutParams.TYPE_APPLICATION, //
                flags, //
                PixelFormat.TRANSLUCENT);
        // Each created instance joins the stack even if show is never called; hide or release
        // removes it.
        overlayStack.add(this);
    }

    public void show() {
        if (enabled) {
            // In day mode any shown overlay is removed without a fade instead.
            if (!settings.isDayMode()) {
                if (!overlayShown) {
                    if (overlayView == null) {
                        overlayView = new TextView(activity);
                        overlayView.setBackgroundColor(activity.getResources().getColor(R.color.read_night_mode_color));
                    }
                    // No animation and full alpha make the layer appear at once; a layer that is
                    // already shown just returns to full alpha.
                    layoutParams.windowAnimations = 0;
                    layoutParams.alpha = 1.0f;
                    windowManager.addView(overlayView, layoutParams);
                    overlayShown = true;
                } else {
                    setOverlayAlpha(1.0f);
                }
            } else {
                removeOverlay(false);
            }
        }
    }

    public void onHidden() {
    }

    /**
     * Acts on the overlay below the newest one, not necessarily on this one; with fewer than two
     * overlays, nothing happens.
     */
    public void dimPrevious(float alpha) {
        if (overlayStack.size() >= 2) {
            overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(alpha);
        }
    }

    /**
     * Only the newest overlay restores the one beneath it to full alpha. This overlay's own fade
     * to 0 runs 500 ms later, after it has already left the stack.
     */
    public void hide() {
        if (!overlayStack.isEmpty() && overlayStack.get(overlayStack.size() - 1) == this) {
            if (overlayStack.size() >= 2) {
                overlayStack.get(overlayStack.size() - 2).setOverlayAlpha(1.0f);
            }
        }
        uiHandler.postDelayed(obtainTask(this, 0.0f), 500);
        overlayStack.remove(this);
    }

    public void release() {
        removeOverlay(false);
        overlayStack.remove(this);
    }

    /**
     * With fadeOut, the animation style is set and alpha stays 1 so the animation starts from a
     * visible layer; otherwise alpha drops to 0 and no animation runs. The layout update comes
     * before removeView, while the view is still attached.
     */
    public void removeOverlay(boolean fadeOut) {
        if (overlayShown) {
            layoutParams.windowAnimations = fadeOut ? R.style.open_light_animation_style : 0;
            layoutParams.alpha = fadeOut ? 1.0f : 0.0f;
            windowManager.updateViewLayout(overlayView, layoutParams);
            windowManager.removeView(overlayView);
            overlayShown = false;
        }
    }

    /**
     * Does nothing once the window has been removed, so a late fade task changes nothing.
     */
    public void setOverlayAlpha(float alpha) {
        if (overlayShown) {
            layoutParams.alpha = alpha;
            windowManager.updateViewLayout(overlayView, layoutParams);
        }
    }

    public void setLayout(int width, int height, int gravity) {
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;
        if (overlayShown) {
            windowManager.updateViewLayout(overlayView, layoutParams);
        }
    }

    /**
     * Reuses the first pooled task when there is one; otherwise it allocates a new task.
     */
    private OverlayFadeTask obtainTask(NightModeOverlay overlay, float alpha) {
        OverlayFadeTask task = null;
        if (!taskPool.isEmpty()) {
            task = taskPool.remove(0);
            task.reset(overlay, alpha);
        } else {
            task = new OverlayFadeTask(overlay, alpha);
        }
        return task;
    }

    /**
     * Day mode is the same flag that show() checks. Settings are read fresh
     * on each call.
     */
    public static boolean isDayMode(Context context) {
        return new ReadSettingsSharedPreferencesUtils(context).isDayMode();
    }
}
