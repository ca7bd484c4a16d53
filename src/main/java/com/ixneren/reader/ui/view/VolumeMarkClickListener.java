/*
 * Moves the ViewPager to the index stored in the tapped tab's tag.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class VolumeMarkClickListener implements View.OnClickListener {

    final VolumeAndMarkView view;

    VolumeMarkClickListener(VolumeAndMarkView view) {
        this.view = view;
    }

    @Override
    public void onClick(View tab) {
        // The tag must be an Integer; a null tag throws NullPointerException on unboxing.
        int index = (Integer)tab.getTag();
        view.viewPager.setCurrentItem(index);
    }

}
