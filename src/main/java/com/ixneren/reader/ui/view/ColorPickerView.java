package com.ixneren.reader.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色盘：a ring of hues around a centre disc in the colour picked. Touching the ring picks its hue;
 * a tap on the centre disc chooses the colour.
 */
public class ColorPickerView extends View {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int[] HUES = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
            0xFFFFFF00, 0xFFFF0000};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectedListener mListener;
    private int curColor = Color.WHITE;
    private boolean touchInCenter;

    public ColorPickerView(Context context) {
        super(context);
        init();
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(curColor);
    }

    public void setmListener(OnColorSelectedListener listener) {
        mListener = listener;
    }

    public int getCurColor() {
        return curColor;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float ringWidth = r / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        ringPaint.setShader(new SweepGradient(cx, cy, HUES, null));
        ringPaint.setStrokeWidth(ringWidth);
        canvas.drawCircle(cx, cy, r - ringWidth / 2f, ringPaint);
        canvas.drawCircle(cx, cy, r - ringWidth - ringWidth / 2f, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - getWidth() / 2f;
        float y = event.getY() - getHeight() / 2f;
        float r = radius();
        boolean inCenter = Math.hypot(x, y) < r - r / 3f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInCenter = inCenter;
                if (!inCenter) {
                    pick(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touchInCenter) {
                    pick(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchInCenter && inCenter && mListener != null) {
                    mListener.onColorSelected(curColor);
                }
                return true;
            default:
                return true;
        }
    }

    /** The hue at the angle of (x, y) from the centre, as the sweep gradient draws it. */
    private void pick(float x, float y) {
        float angle = (float) Math.atan2(y, x);
        float unit = (float) (angle / (2 * Math.PI));
        if (unit < 0) {
            unit += 1;
        }
        float p = unit * (HUES.length - 1);
        int i = (int) p;
        if (i >= HUES.length - 1) {
            curColor = HUES[HUES.length - 1];
        } else {
            curColor = blend(HUES[i], HUES[i + 1], p - i);
        }
        centerPaint.setColor(curColor);
        invalidate();
    }

    private static int blend(int from, int to, float f) {
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }
}
