/*
 * Runnable that closes the host's activity unless it is already finishing, then starts
 * FrameActivity with 4 as its second argument.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.reader.ui.FrameActivity;

class OpenFrameTab4Task implements Runnable {
        final H5Android host;

        OpenFrameTab4Task(H5Android host) {
            this.host = host;
        }

        public void run() {
            // mContext must be an Activity here; startActivity below still uses it after finish
            // has been requested.
            if (host.mContext != null && !((Activity) host.mContext).isFinishing()) {
                ((Activity) host.mContext).finish();
            }
            Intent intent = FrameActivity.instance(host.mContext, 4);
            host.mContext.startActivity(intent);
        }

    }
