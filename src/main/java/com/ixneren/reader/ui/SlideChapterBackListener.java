/*
 * Finishes the chapter content screen when its back control is tapped.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 返回点击事件
 *
 */
class SlideChapterBackListener implements View.OnClickListener {
    final SlideChapterContentActivity activity;

    SlideChapterBackListener(final SlideChapterContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
