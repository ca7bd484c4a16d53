// Stand-in for the swipe-back library's SwipeBackFragmentActivity (com.swipe, a repackaged
// SwipeBackLayout), which is not served by Maven Central. A support FragmentActivity base that a
// drag from the left edge closes; no slide or shadow drawing.
package com.swipe;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

public class SwipeBackFragmentActivity extends FragmentActivity {

    private final SwipeBackGesture swipeBack = new SwipeBackGesture(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        swipeBack.track(ev);
        return handled;
    }
}
