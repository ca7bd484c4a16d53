/*
 * Closes AppInfoActivity on click, first starting a StatsRunnable on a new thread when
 * LogUtils.isDebug is set.
 */
package com.ixneren.reader.ui;

import android.view.View;

import com.ixneren.readerapi.utils.LogUtils;

class AppInfoCloseListener implements android.view.View.OnClickListener {
    final AppInfoActivity activity;

    AppInfoCloseListener(AppInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if(LogUtils.isDebug){
            new Thread(new StatsRunnable(AppInfoCloseListener.this)).start();
        }
        activity.finish();

    }
}
