/*
 * Install button handler for an EarnAdapter row when no log list is cached. It first sends the log
 * item built in EarnAdapter.bindItem, then warns when not on Wi-Fi. It then queues a download or
 * asks for an integral request, depending on the installed flag captured at bind time, and finally
 * records the package through EarnAdapter.saveTempApkData.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.util.DownloadManager2;
import com.ixneren.reader.util.DownloadingConstants.DownloadTag;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.network.NetworkUtils;

class LogInstallClickListener implements View.OnClickListener {

    /**
     * The LogItem instance created when the row was bound; every click on that row sends this same
     * object again.
     */
    final LogItem logItem;
    final int earnId;
    final boolean installed;
    final String apkName;
    final EarnIntegralDataInfo info;
    final EarnAdapter owner;

    LogInstallClickListener(EarnAdapter adapter, LogItem logItem, boolean installed, int earnId, String apkName, EarnIntegralDataInfo info) {
        this.owner = adapter;
        this.logItem = logItem;
        this.installed = installed;
        this.earnId = earnId;
        this.apkName = apkName;
        this.info = info;
    }

    public void onClick(View v) {
        // The log is sent first and on every click, so repeated clicks send repeated logs.
        LogReporter.getInstance().sendLog(this.logItem);
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", Toast.LENGTH_SHORT).show();
        }
        // An app not yet installed goes to the download manager.
        if (!this.installed) {
            DownloadManager2.getInstance().addTask(this.info, DownloadTag.EARN_INTEGRAL);
            DownloadManager2.getInstance().enqueueTask(this.info.getId());
        }
        // As in the retry listener: the integral request depends on installed, while the apk is
        // always saved.
        if ((this.owner.activity != null) && (this.installed)) {
            // earnId is the row item's own id, so the request and the saved record refer to the
            // same entry.
            this.owner.activity.sendEarnIntegral(this.owner, this.earnId, 0, 3, this.apkName);
        }
        EarnAdapter.saveTempApkData(this.owner, this.earnId, this.apkName);
    }
}
