/*
 * Closes the reading settings screen when the view this listener is attached to is tapped.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 设置页面关闭事件
 *
 */
class ReadSettingCloseListener implements View.OnClickListener {
    final ReadSettingActivity activity;

    ReadSettingCloseListener(final ReadSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
