/*
 * Finishes the exit activity on any broadcast it receives, then unregisters itself from that
 * activity, so it handles a single broadcast.
 */
package com.ixneren.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收处理
 *
 */
class SystemExitReceiver extends BroadcastReceiver {
    final SystemExitActivity activity;

    SystemExitReceiver(final SystemExitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
        activity.unregisterReceiver(this);
    }
}
