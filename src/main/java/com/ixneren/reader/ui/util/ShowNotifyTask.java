/*
 * Runnable that builds a SharePanel on the host activity with the host's notify handler and calls
 * shareApp; mContext must be an Activity.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

import com.ixneren.reader.util.SharePanel;

class ShowNotifyTask implements Runnable {
    final H5Android host;
    ShowNotifyTask (H5Android host) { this.host = host; }
    public void run() {
        SharePanel sharePanel = new SharePanel((Activity) host.mContext, host.mNotifyHandler);
        sharePanel.shareApp();
    }
}
