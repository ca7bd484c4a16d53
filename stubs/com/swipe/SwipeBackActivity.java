// Stand-in for the swipe-back library's SwipeBackActivity (com.swipe, a repackaged
// SwipeBackLayout), which is not served by Maven Central. An Activity base that a drag from the
// left edge closes; no slide or shadow drawing.
package com.swipe;

import android.app.Activity;
import android.view.MotionEvent;

public class SwipeBackActivity extends Activity {

    private final SwipeBackGesture swipeBack = new SwipeBackGesture(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        swipeBack.track(ev);
        return handled;
    }
}
