// Stand-in for the text engine's (FBReader) ZLAndroidWidget, which is not published anywhere.
// Plain: a View that draws the current ZLView (the page's wrapped lines) and hands taps to it; no
// page-curl or slide drawing. The reader layout places it; its own background shows behind the text.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public class ZLAndroidWidget extends View implements ZLViewWidget {
    private float myDownX;
    private float myDownY;

    public ZLAndroidWidget(Context context) {
        super(context);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static ZLView currentView() {
        final ZLApplication application = ZLApplication.Instance();
        return application != null ? application.getCurrentView() : null;
    }

    @Override
    public void reset() {
        postInvalidate();
    }

    @Override
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final ZLView view = currentView();
        if (view != null) {
            view.paint(canvas, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                myDownX = event.getX();
                myDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                final ZLView view = currentView();
                if (view != null && Math.abs(event.getX() - myDownX) <= slop && Math.abs(event.getY() - myDownY) <= slop) {
                    view.onFingerSingleTap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
