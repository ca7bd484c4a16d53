/*
 * Handler on the given Looper that passes every message to each tab component's onMessage in list
 * order; a null or empty tab list drops the message.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TabMessageHandler extends Handler {

    final TabIndicateViewPage page;

    TabMessageHandler(TabIndicateViewPage page, Looper looper) {
        super(looper);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.page.tabs != null && !this.page.tabs.isEmpty()) {
            for (BaseTabComponent component : this.page.tabs) {
                component.onMessage(msg);
            }
        }
    }

}
