/*
 * Runnable that opens a dialog chosen by dialogType: 1 shows a birthday dialog with message, 2
 * shows a picture import dialog, and any other value shows nothing.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.reader.ui.dialog.BirthdayDialog;
import com.ixneren.reader.ui.dialog.ImportPictureDialog;

class ShowDialogTask implements Runnable {
    final H5Android host;
    final int dialogType;
    final String message;
    ShowDialogTask(H5Android host, int type, String message) {
        this.host = host; this.dialogType = type; this.message = message;
    }
    public void run() {
        if (dialogType == 1) {		// 生日
            BirthdayDialog dialog = new BirthdayDialog(host.mContext, host.controller, message);
            dialog.show();
        } else if (dialogType == 2) {		// 相册
            // Only the picture dialog is kept in host.mDialog. One still showing is dismissed
            // before it is replaced, so this task keeps at most one open.
            if (host.mDialog != null && host.mDialog.isShowing()) {
                host.mDialog.dismiss();
            }
            host.mDialog = null;
            host.mDialog = new ImportPictureDialog(host.mContext, host.controller);
            host.mDialog.show();
        }
    }
}
