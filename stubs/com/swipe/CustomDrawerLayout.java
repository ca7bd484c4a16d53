// Stand-in for the swipe library's CustomDrawerLayout (com.swipe, a drawer layout in the manner of
// the support DrawerLayout, which support-v4 r7 does not have), not served by Maven Central.
// A FrameLayout whose children with a left/right (start/end) layout_gravity are drawers: hidden
// until opened, shown over the content when open. While unlocked, a swipe from the edge opens a
// drawer, and a swipe toward its edge or a tap outside it closes it. No slide animation.
package com.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class CustomDrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /** Gestures may open and close the drawers. */
    public static final int LOCK_MODE_UNLOCKED = 0;
    /** The drawers stay closed; gestures don't open them. */
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private static final int EDGE_SIZE_DP = 20;

    private DrawerListener drawerListener;
    private int lockMode = LOCK_MODE_UNLOCKED;
    private final int touchSlop;
    private float downX;
    private float downY;

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDrawerListener(DrawerListener listener) {
        this.drawerListener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawerView(child)) {
                    closeDrawer(child);
                }
            }
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            openDrawer(drawer);
        }
    }

    public void openDrawer(View drawer) {
        if (isDrawerOpen(drawer)) {
            return;
        }
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawer, 1f);
            drawerListener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            closeDrawer(drawer);
        }
    }

    public void closeDrawer(View drawer) {
        if (!isDrawerOpen(drawer)) {
            return;
        }
        drawer.setVisibility(INVISIBLE);
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawer, 0f);
            drawerListener.onDrawerClosed(drawer);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && isDrawerOpen(drawer);
    }

    public boolean isDrawerOpen(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Drawers start closed.
        if (isDrawerView(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A touch outside an open drawer is the layout's: it closes the drawer.
                View open = findOpenDrawer();
                return lockMode == LOCK_MODE_UNLOCKED && open != null && !isInside(open, downX, downY);
            case MotionEvent.ACTION_MOVE:
                return swipeTarget(ev) != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View target = swipeTarget(ev);
                if (target != null) {
                    if (isDrawerOpen(target)) {
                        closeDrawer(target);
                    } else {
                        openDrawer(target);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                View open = findOpenDrawer();
                if (lockMode == LOCK_MODE_UNLOCKED && open != null
                        && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop
                        && !isInside(open, ev.getX(), ev.getY())) {
                    closeDrawer(open);
                }
                break;
        }
        return true;
    }

    /** The drawer that the horizontal swipe since the down point opens or closes, or null. */
    private View swipeTarget(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (lockMode != LOCK_MODE_UNLOCKED || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return null;
        }
        float edge = EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isDrawerView(child)) {
                continue;
            }
            boolean left = drawerGravity(child) == Gravity.LEFT;
            boolean towardEdge = left ? dx < 0 : dx > 0;
            if (isDrawerOpen(child)) {
                if (towardEdge) {
                    return child;
                }
            } else if (!towardEdge && (left ? downX <= edge : downX >= getWidth() - edge)) {
                return child;
            }
        }
        return null;
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && drawerGravity(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && isDrawerOpen(child)) {
                return child;
            }
        }
        return null;
    }

    private boolean isDrawerView(View child) {
        int gravity = drawerGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    /** The child's absolute horizontal layout_gravity. */
    private int drawerGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return Gravity.NO_GRAVITY;
        }
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private static boolean isInside(View view, float x, float y) {
        return x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }
}
