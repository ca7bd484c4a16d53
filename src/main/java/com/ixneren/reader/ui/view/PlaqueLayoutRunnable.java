/*
 * Resets the owner's contentView to full parent width and wrap-content height, replacing params
 * set earlier, such as the centred wrap-size ones PlaqueAdRunnable applies.
 */
package com.ixneren.reader.ui.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class PlaqueLayoutRunnable implements Runnable {

    final AdvtisementPlaqueView owner;

    PlaqueLayoutRunnable(AdvtisementPlaqueView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        owner.contentView.setLayoutParams(lp);
    }

}
