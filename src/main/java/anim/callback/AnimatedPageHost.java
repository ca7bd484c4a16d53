package anim.callback;

import android.view.View;

/**
 * A page that plays a Rotate3dAnimation on its picker layout and is told when the exit rotation ends.
 */
public interface AnimatedPageHost {
    /** The exit rotation has ended: the page returns its result and closes. */
    void finishWithColor();

    /** The layout the page rotates in and out. */
    View getPickerLayout();
}
