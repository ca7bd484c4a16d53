package com.ixneren.reader.ui.util;

import com.ixneren.reader.ui.DialogHelper;

class ShowPanelTask implements Runnable {
    final H5Android host;
    final int type;
    final String url;
    final String height;
    ShowPanelTask(H5Android host, int type, String url, String height) {
        this.host = host; this.type = type; this.url = url; this.height = height;
    }
    public void run() {
        // Only type 1 shows anything; other types are ignored. The page's height picks the
        // panel's height rate (showWebDialog's third parameter).
        if (type == 1) {
            new DialogHelper().showWebDialog(host.mContext, url, height);
        }
    }
}
