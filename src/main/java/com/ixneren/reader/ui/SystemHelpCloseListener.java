/*
 * Finishes the help screen when its close control is tapped.
 */
package com.ixneren.reader.ui;

import android.view.View;

/**
 * 关闭点击事件
 *
 */
class SystemHelpCloseListener implements View.OnClickListener {
    final SystemHelpActivity activity;

    SystemHelpCloseListener(final SystemHelpActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
