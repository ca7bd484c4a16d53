/*
 * Handler callback that forwards messages whose what is 10 to the layout. It returns false for
 * every message, so the Handler's own handleMessage still runs afterwards.
 */
package com.ixneren.reader.ui.view;

import android.os.Handler;
import android.os.Message;

class FSVideoLayoutHandlerCallback implements Handler.Callback {
    final FSVideoLayout layout;

    FSVideoLayoutHandlerCallback(FSVideoLayout layout) {
        this.layout = layout;
    }

    public boolean handleMessage(Message message) {
        if (message.what == 10) {
            layout.onHandlerMessage();
        }
        return false;
    }
}
