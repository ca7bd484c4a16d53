/*
 * Install button handler for an EarnAdapter row whose package is in the cached log list but not
 * installed. It adds the item to DownloadManager2 with the EARN_INTEGRAL tag, enqueues it by the
 * item's id, and records the package through EarnAdapter.saveTempApkData.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.util.DownloadManager2;
import com.ixneren.reader.util.DownloadingConstants.DownloadTag;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.network.NetworkUtils;

class InstallClickListener implements View.OnClickListener {

    final int earnId;
    final String apkName;
    final EarnIntegralDataInfo info;
    final EarnAdapter owner;

    InstallClickListener(EarnAdapter adapter, int earnId, String apkName, EarnIntegralDataInfo info) {
        this.owner = adapter;
        this.earnId = earnId;
        this.apkName = apkName;
        this.info = info;
    }

    /**
     * The non-Wi-Fi toast only warns; the app is downloaded and recorded
     * either way.
     */
    public void onClick(View v) {
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", Toast.LENGTH_SHORT).show();
        }
        DownloadManager2.getInstance().addTask(this.info, DownloadTag.EARN_INTEGRAL);
        DownloadManager2.getInstance().enqueueTask(this.info.getId());
        // EarnAdapter.getView sets earnId from the same info object, so here the recorded id
        // equals info.getId().
        EarnAdapter.saveTempApkData(this.owner, this.earnId, this.apkName);
    }
}
