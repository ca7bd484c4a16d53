package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 可横滑打开条目的列表：在一行上横向滑过一段距离即打开该行（向右或向左），再点一下关上；
 * 打开、关闭与点击都告诉 swipeListener。数据变化时所有打开的行关上。
 */
public class SwipeListView extends ListView {

    SwipeListener swipeListener = new EmptySwipeListener();

    /** 打开着的行 -> 是否向右打开 */
    private final Map<Integer, Boolean> openedRows = new HashMap<Integer, Boolean>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        resetSwipeState();
        if (adapter != null) {
            adapter.registerDataSetObserver(new ListViewDataObserver(this));
        }
    }

    /**
     * 关上所有打开的行
     */
    public void resetSwipeState() {
        Map<Integer, Boolean> opened = new HashMap<Integer, Boolean>(openedRows);
        openedRows.clear();
        for (Map.Entry<Integer, Boolean> row : opened.entrySet()) {
            swipeListener.onClosed(row.getKey(), row.getValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            case MotionEvent.ACTION_UP:
                int position = downPosition;
                downPosition = INVALID_POSITION;
                if (position == INVALID_POSITION) {
                    break;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (!openedRows.containsKey(position)) {
                        boolean right = dx > 0;
                        swipeListener.onStartOpen(position, 0, right);
                        openedRows.put(position, right);
                        swipeListener.onOpened(position, right);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    if (openedRows.containsKey(position)) {
                        boolean fromRight = openedRows.remove(position);
                        swipeListener.onStartClose(position, fromRight);
                        swipeListener.onClosed(position, fromRight);
                        swipeListener.onClickBackView(position);
                    } else {
                        swipeListener.onClickFrontView(position);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
