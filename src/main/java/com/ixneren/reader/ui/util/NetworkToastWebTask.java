/*
 * Runnable that opens url in a new web view through the host, passing type and openMode unchanged,
 * but only when the device is online. When offline it shows a short toast saying the network is
 * unavailable.
 */
package com.ixneren.reader.ui.util;

import android.widget.Toast;

import com.ixneren.readerapi.utils.AndroidUtils;

class NetworkToastWebTask implements Runnable {
    final H5Android host;
    final int type;
    final String url;
    final int openMode;

    /**
     * Arguments come as url, type, openMode, the order startNewWebView receives them.
     */
    NetworkToastWebTask (H5Android host, String url, int type, int openMode) {
        this.host = host;
        this.url = url;
        this.type = type;
        this.openMode = openMode;
    }
    public void run() {
        if (AndroidUtils.isOnline(host.mContext)) {
            host.startNewWebView(url, type, openMode);
        } else {
            Toast.makeText(host.mContext, "手机网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
