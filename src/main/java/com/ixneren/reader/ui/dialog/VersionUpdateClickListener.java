/*
 * Handles the confirm click on the version-update dialog. It closes the dialog and sends a log
 * item through the shared LogReporter. It then starts a DownloadUpdateTask only when the device is
 * online and its storage card is available; otherwise it shows a toast for whichever check failed.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.SdCardUtils;

class VersionUpdateClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    VersionUpdateClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed and the log item sent before either check, so both happen even when
        // the download never starts.
        this.dialog.close();
        LogItem item = new LogItem();
        item.setPft("2001");
        item.setPfp("1-117");
        LogReporter.getInstance().sendLog(item);
        if (AndroidUtils.isOnline(this.dialog.context)) {
            if (SdCardUtils.isSdCardAvailable(this.dialog.context)) {
                new VersionUpdateDialog.DownloadUpdateTask(this.dialog.context).execute(new String[0]);
                return;
            } else {
                // The online check passed but no storage card was found; the method returns here
                // so the network toast below is not shown as well.
                Toast.makeText(this.dialog.context, "无法检测到手机扩展卡，这会导致程序部分功能无法使用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this.dialog.context, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
