package anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import anim.callback.AnimatedPageHost;

/**
 * Turns a view about its vertical centre line in 3D (degrees, 90 is edge-on). ROTATE_IN shows the
 * view as it turns in; ROTATE_OUT tells the host when the turn has ended.
 */
public class Rotate3dAnimation extends Animation implements Animation.AnimationListener {
    public static final int ROTATE_IN = 3;
    public static final int ROTATE_OUT = 4;

    private static final long DURATION = 300;
    /** How far the view moves away while it turns edge-on. */
    private static final float DEPTH = 300f;

    private final AnimatedPageHost host;
    private final int type;
    private float fromDegrees;
    private float toDegrees;
    private float centerX;
    private float centerY;
    private Camera camera;

    public Rotate3dAnimation(AnimatedPageHost host, int type) {
        this.host = host;
        this.type = type;
        setDuration(DURATION);
        setFillAfter(true);
        setAnimationListener(this);
    }

    public void startRotationIn(View view, float fromDegrees, float toDegrees) {
        setInterpolator(new DecelerateInterpolator());
        start(view, fromDegrees, toDegrees);
    }

    public void startRotationOut(View view, float fromDegrees, float toDegrees) {
        setInterpolator(new AccelerateInterpolator());
        start(view, fromDegrees, toDegrees);
    }

    private void start(View view, float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        view.startAnimation(this);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0f, 0f, DEPTH * Math.abs(degrees) / 90f);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (type == ROTATE_OUT) {
            host.finishWithColor();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
