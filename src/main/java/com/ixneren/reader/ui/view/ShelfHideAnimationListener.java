/*
 * When the hide animation ends, sets the group layout to GONE and clears its group reference. The
 * layout therefore disappears only after the animation has played, not when it starts.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShelfHideAnimationListener implements Animation.AnimationListener {

    final ShelfBooksGroupLayout layout;

    ShelfHideAnimationListener(ShelfBooksGroupLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
        layout.group = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
