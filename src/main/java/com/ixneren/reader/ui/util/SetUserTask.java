/*
 * Runnable that stores the signed-in user's id and name in the app and closes the host activity
 * when it is not already finishing.
 */
package com.ixneren.reader.ui.util;

import android.app.Activity;

class SetUserTask implements Runnable {
        final H5Android host;
        final int userId;
        final GlobalApp app;
        final String userName;

        SetUserTask(H5Android host, int userId, GlobalApp app, String userName) {
            this.host = host;
            this.userId = userId;
            this.app = app;
            this.userName = userName;
        }

        public void run() {
            // An id of zero or below changes nothing and leaves the activity open.
            if (userId > 0) {
                app.setUserId(userId);
                app.setUserName(userName);
                if (host.mContext != null && !((Activity) host.mContext).isFinishing())
                    ((Activity) host.mContext).finish();
            }

        }

    }
