/*
 * Watches the more button's opening animation and, only when it ends, swaps the button image to
 * its open-state drawable; start and repeat events are ignored.
 */
package com.ixneren.reader.ui.view.readmenu;

import android.view.animation.Animation;

import com.blossom.reader.R;

class MoreOpenAnimationListener implements Animation.AnimationListener {
    final ReadMenuWidget menuWidget;
    MoreOpenAnimationListener(ReadMenuWidget menuWidget) {
        this.menuWidget = menuWidget;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuWidget.moreButton.setImageResource(R.drawable.icon_rv3_read_more_open_prs);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
