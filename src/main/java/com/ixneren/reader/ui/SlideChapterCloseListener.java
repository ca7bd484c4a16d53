/*
 * Finishes the chapter content screen when its close button is tapped; it behaves the same as the
 * back listener.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 监听关闭按钮
 *
 */
class SlideChapterCloseListener implements View.OnClickListener {
    final SlideChapterContentActivity activity;

    SlideChapterCloseListener(final SlideChapterContentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
