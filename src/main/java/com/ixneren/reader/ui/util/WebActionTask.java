/*
 * Runnable that first dismisses any web dialog and then acts on type. Type 1 opens url in a new
 * web view with open mode 0, and 2 shows url in a web dialog of the given height. Type 3 finishes
 * the activity, while 4 loads url and 5 reloads in a StartNewWebActivity.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

import com.ixneren.reader.ui.DialogHelper;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.utils.LogUtils;

class WebActionTask implements Runnable {
        final H5Android host;
        final int type;
        final String url;
        final String height;
        WebActionTask(H5Android host, int type, String url, String height) {
            this.host = host;
            this.type = type;
            this.url = url;
            this.height = height;
        }
        public void run() {
            new DialogHelper().dismissWebDialog();
            LogUtils.d("zx", "type=" + type);
            // Type 0, and any value outside 1 to 5, only closes the dialog. Types 4 and 5 cast
            // mContext, so they need a StartNewWebActivity host.
            if (type == 0) {
            } else if (type == 1) {
                host.startNewWebView(url, type, 0);
            } else if (type == 2) {
                new DialogHelper().showWebDialog(host.mContext, url, height);
            } else if (type == 3) {
                ((Activity) host.mContext).finish();
            } else if (type == 4) {
                ((StartNewWebActivity) host.mContext).loadUrl(url);
            } else if (type == 5) {
                ((StartNewWebActivity) host.mContext).reloadWeb();
            }
        }

    }
