package com.ixneren.reader.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of FSVideoLayout: a platform VideoView that lays itself out again when the
 * layout switches between the list and full screen.
 */
public class FSVideoView extends VideoView {

    public FSVideoView(Context context) {
        super(context);
    }

    public FSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void refresh() {
        requestLayout();
        invalidate();
    }
}
