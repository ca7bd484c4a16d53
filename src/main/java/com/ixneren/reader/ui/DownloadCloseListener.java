/*
 * Close action for a dialog: it dismisses the dialog and unregisters the given handler from
 * MessageCenter, so the handler stops receiving messages routed through it once the dialog is
 * gone.
 */
package com.ixneren.reader.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.ixneren.reader.util.MessageCenter;

class DownloadCloseListener implements android.view.View.OnClickListener {
    final DialogHelper owner;
    final Dialog dialog;
    final Handler handler;
    DownloadCloseListener(DialogHelper owner, Dialog dialog, Handler handler) {
        this.owner = owner;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MessageCenter.unregisterHandler(handler);
    }
}
