package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A GridView whose cells can be picked up: a long press (DragStartTask) lifts a copy of the cell
 * that follows the finger, near the top or bottom border the grid scrolls (AutoScrollTask), and
 * on release the cell is put back.
 */
public class DragGridView extends GridView {

    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable scrollRunnable = new AutoScrollTask(this);
    private final Runnable dragStartRunnable = new DragStartTask(this);
    Vibrator vibrator;

    boolean isDragging;
    int downX;
    int downY;
    int moveX;
    int moveY;
    int dragPosition = INVALID_POSITION;
    View dragItemView;
    Bitmap dragImage;
    int topScrollBorder;
    int bottomScrollBorder;

    private final WindowManager windowManager;
    private WindowManager.LayoutParams imageParams;
    private ImageView dragImageView;
    /** the finger within the cell, and the grid on the screen */
    private int offsetX;
    private int offsetY;
    private int gridLeft;
    private int gridTop;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition != INVALID_POSITION) {
                    dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
                    offsetX = downX - dragItemView.getLeft();
                    offsetY = downY - dragItemView.getTop();
                    gridLeft = (int) ev.getRawX() - downX;
                    gridTop = (int) ev.getRawY() - downY;
                    topScrollBorder = getHeight() / 4;
                    bottomScrollBorder = getHeight() * 3 / 4;
                    dragImage = snapshot(dragItemView);
                    handler.postDelayed(dragStartRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    handleDragMove(moveX, moveY);
                    handler.post(scrollRunnable);
                    return true;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    handler.removeCallbacks(dragStartRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(dragStartRunnable);
                if (isDragging) {
                    stopDrag();
                    // the cell under the finger must not take the lift as a tap
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the lifted copy with the finger and follows the cell under it, which AutoScrollTask
     * keeps in view.
     */
    void handleDragMove(int x, int y) {
        if (dragImageView != null) {
            imageParams.x = gridLeft + x - offsetX;
            imageParams.y = gridTop + y - offsetY;
            windowManager.updateViewLayout(dragImageView, imageParams);
        }
        int position = pointToPosition(x, y);
        if (position != INVALID_POSITION) {
            dragPosition = position;
        }
    }

    /** Shows the lifted copy of the cell where the finger went down. */
    void createDragImage(Bitmap image, int x, int y) {
        imageParams = new WindowManager.LayoutParams();
        imageParams.format = PixelFormat.TRANSLUCENT;
        imageParams.gravity = Gravity.TOP | Gravity.LEFT;
        imageParams.x = gridLeft + x - offsetX;
        imageParams.y = gridTop + y - offsetY;
        imageParams.alpha = 0.6f;
        imageParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        imageParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        imageParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(image);
        windowManager.addView(dragImageView, imageParams);
    }

    private void stopDrag() {
        isDragging = false;
        handler.removeCallbacks(scrollRunnable);
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        if (dragItemView != null) {
            dragItemView.setVisibility(View.VISIBLE);
        }
    }

    private static Bitmap snapshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
