package com.ixneren.reader.ui.util;

import com.ixneren.reader.ui.DialogHelper;

class ShowPanelTask implements Runnable {
    final H5Android host;
    final int type;
    final String title;
    final String url;
    ShowPanelTask(H5Android host, int type, String title, String url) {
        this.host = host; this.type = type; this.title = title; this.url = url;
    }
    public void run() {
        // Only type 1 shows anything; other types are ignored.
        if (type == 1) {
            new DialogHelper().showWebDialog(host.mContext, title, url);
        }
    }
}
