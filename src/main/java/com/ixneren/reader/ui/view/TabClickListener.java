/*
 * Moves the page's ViewPager to this tab's fixed index with a smooth scroll when the tab is
 * tapped.
 */
package com.ixneren.reader.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final TabIndicateViewPage page;
    final int index;

    TabClickListener(TabIndicateViewPage page, int index) {
        this.page = page;
        this.index = index;
    }

    @Override
    public void onClick(View arg0) {
        this.page.viewPager.setCurrentItem(this.index, true);
    }

}
