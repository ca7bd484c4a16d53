package com.ixneren.reader.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens a book cover: the cover turns about its left edge from fromDegrees to toDegrees (around
 * the vertical axis) while it grows with the page as BookScaleAnimation does; reversed, it closes.
 */
public class BookCoverRotateAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private int x;
    private int y;
    private final float xScale;
    private final float yScale;
    private boolean reversed;
    private final Camera camera = new Camera();
    private float centerY;

    public BookCoverRotateAnimation(float fromDegrees, float toDegrees, int x, int y,
                                    float xScale, float yScale, boolean reversed) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.x = x;
        this.y = y;
        this.xScale = xScale;
        this.yScale = yScale;
        this.reversed = reversed;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float time = reversed ? 1 - interpolatedTime : interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * time);
        camera.getMatrix(matrix);
        camera.restore();
        // turn about the left edge, at mid height
        matrix.preTranslate(0, -centerY);
        matrix.postTranslate(0, centerY);
        matrix.postScale(1 + (xScale - 1) * time, 1 + (yScale - 1) * time);
        matrix.postTranslate(-x * time, -y * time);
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
