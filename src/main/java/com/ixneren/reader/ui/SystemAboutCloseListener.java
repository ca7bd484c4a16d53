/*
 * Finishes the about screen when its close control is tapped.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 监听点击关闭
 *
 */
class SystemAboutCloseListener implements View.OnClickListener {
    final SystemAboutActivity activity;

    SystemAboutCloseListener(final SystemAboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
