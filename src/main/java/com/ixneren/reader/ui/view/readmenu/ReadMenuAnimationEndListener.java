/*
 * Animation callback for ReadMenuWidget that, when an animation finishes, sets the widget's more
 * button to its closed-state icon.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.view.animation.Animation;

import com.blossom.reader.R;

class ReadMenuAnimationEndListener implements Animation.AnimationListener {
    final ReadMenuWidget widget;

    ReadMenuAnimationEndListener(ReadMenuWidget widget) {
        this.widget = widget;
    }

    public void onAnimationEnd(Animation animation) {
        this.widget.moreButton.setImageResource(R.drawable.icon_rv3_read_more_open_nor);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
