package com.ixneren.reader.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.ixneren.reader.ui.FrameActivity;

class OpenFrameTab1Task implements Runnable {
        final H5Android host;

        OpenFrameTab1Task(H5Android host) {
            this.host = host;
        }

        public void run() {
            // Finishes the current activity unless it is already finishing. mContext is still used
            // afterwards to open the frame activity on the shelf, tab 0 (FrameActivity's flag is the
            // tab index: 1 would open 精选).
            if (host.mContext != null && !((Activity) host.mContext).isFinishing()) {
                ((Activity) host.mContext).finish();
            }
            Intent intent = FrameActivity.instance(host.mContext, 0);
            host.mContext.startActivity(intent);
        }

    }
