/*
 * Runnable that makes the spread view's content container fill its parent in both width and
 * height, so the resize can be posted and run later, after the view has been set up.
 */
package com.ixneren.reader.ui.view;

import android.widget.RelativeLayout;

class AdvertisementLayoutRunnable implements Runnable {
    final AdvtisementSpreadView spreadView;

    AdvertisementLayoutRunnable(AdvtisementSpreadView spreadView) {
        this.spreadView = spreadView;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        spreadView.contentView.setLayoutParams(contentParams);
    }
}
