/*
 * Runnable that refreshes the screen hosting the page. A FrameActivity gets onTabChanged with 4, a
 * StartNewWebActivity reloads, and any other context is left alone. In every case a log item with
 * pft 1231 is sent afterwards.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.StartNewWebActivity;
import com.ixneren.readerapi.entity.LogItem;

class OpenTabChangedTask implements Runnable {
        final H5Android host;

        OpenTabChangedTask(H5Android host) {
            this.host = host;
        }

        public void run() {
            if (host.mContext instanceof FrameActivity) {
                ((FrameActivity) host.mContext).onTabChanged(4);
            } else if (host.mContext instanceof StartNewWebActivity) {
                ((StartNewWebActivity) host.mContext).reload();
            }

            LogItem item = new LogItem();
            item.setPft("1231");
            LogReporter.getInstance().sendLog(item);
        }

    }
