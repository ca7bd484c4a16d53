/*
 * Switches the chapter pager to the page stored in the tapped tab's tag. Each tab view needs an
 * Integer tag for the cast to work.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 章节点击事件
 *
 */
class ChapterTabClickListener implements View.OnClickListener {
    final SlideChapterContentActivity activity;

    ChapterTabClickListener(final SlideChapterContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem((Integer) view.getTag());
    }
}
