package com.ixneren.reader.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view lying at (x, y) of the screen by xScale/yScale to the full screen, its top-left
 * corner moving to (0, 0); reversed, it shrinks back to (x, y). The page behind the cover when a
 * book opens from the shelf.
 */
public class BookScaleAnimation extends Animation {
    private int x;
    private int y;
    private final float xScale;
    private final float yScale;
    private boolean reversed;

    public BookScaleAnimation(int x, int y, float xScale, float yScale, boolean reversed) {
        this.x = x;
        this.y = y;
        this.xScale = xScale;
        this.yScale = yScale;
        this.reversed = reversed;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float time = reversed ? 1 - interpolatedTime : interpolatedTime;
        t.getMatrix().setScale(1 + (xScale - 1) * time, 1 + (yScale - 1) * time);
        t.getMatrix().postTranslate(-x * time, -y * time);
    }

    public boolean isReversed() {
        return reversed;
    }

    public void reverse() {
        reversed = !reversed;
    }

    public void setStartPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
