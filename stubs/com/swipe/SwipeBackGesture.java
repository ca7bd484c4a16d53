// Part of the stand-in for the swipe-back library (com.swipe, a repackaged SwipeBackLayout), which
// is not served by Maven Central. Watches an activity's touches: a drag that starts at the left
// edge and goes right over a third of the window finishes the activity.
package com.swipe;

import android.app.Activity;
import android.view.MotionEvent;

final class SwipeBackGesture {

    private static final int EDGE_SIZE_DP = 20;

    private final Activity activity;
    private float downX;
    private float downY;
    private boolean fromEdge;

    SwipeBackGesture(Activity activity) {
        this.activity = activity;
    }

    void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                fromEdge = downX <= EDGE_SIZE_DP * activity.getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (fromEdge) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    int width = activity.getWindow().getDecorView().getWidth();
                    if (dx > width / 3f && dx > 2 * Math.abs(dy)) {
                        activity.finish();
                    }
                }
                fromEdge = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                fromEdge = false;
                break;
        }
    }
}
