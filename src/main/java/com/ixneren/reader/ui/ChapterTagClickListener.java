/*
 * Moves the activity's view pager to the page index stored in the clicked view's tag; that tag
 * must be an Integer or the cast throws.
 */
package com.ixneren.reader.ui;

import android.view.View;

class ChapterTagClickListener implements android.view.View.OnClickListener {
    final ChapterContentActivity activity;

    ChapterTagClickListener(ChapterContentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
    }
}
