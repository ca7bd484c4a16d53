/*
 * Install button handler for an EarnAdapter row whose package is absent from a non-empty cached
 * log list. Which action runs depends on the installed flag captured when the row was bound: an
 * uninstalled package is queued in DownloadManager2 with the EARN_INTEGRAL tag.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.util.DownloadManager2;
import com.ixneren.reader.util.DownloadingConstants.DownloadTag;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.network.NetworkUtils;

class InstallRetryClickListener implements View.OnClickListener {

    final int earnId;
    final String apkName;
    /**
     * Captured at bind time, so an install that finishes after the row was drawn is not seen until
     * the row is rebound.
     */
    final boolean installed;
    final EarnIntegralDataInfo info;
    final EarnAdapter owner;

    InstallRetryClickListener(EarnAdapter adapter, boolean installed, int earnId, String apkName, EarnIntegralDataInfo info) {
        this.owner = adapter;
        this.installed = installed;
        this.earnId = earnId;
        this.apkName = apkName;
        this.info = info;
    }

    public void onClick(View v) {
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", Toast.LENGTH_SHORT).show();
        }
        // An app that is already installed is not downloaded again.
        if (!this.installed) {
            DownloadManager2.getInstance().addTask(this.info, DownloadTag.EARN_INTEGRAL);
            DownloadManager2.getInstance().enqueueTask(this.info.getId());
        }
        // The integral request goes out only for an installed app. The apk is saved in every case.
        if ((this.owner.activity != null) && (this.installed)) {
            // The fixed arguments 0 and 3 match the ones every other listener here passes to
            // sendEarnIntegral.
            this.owner.activity.sendEarnIntegral(this.owner, this.earnId, 0, 3, this.apkName);
        }
        EarnAdapter.saveTempApkData(this.owner, this.earnId, this.apkName);
    }
}
