/*
 * Click handler for a ZtAdapter row when no log list is cached. It sends a log item, warns by
 * toast when not on Wi-Fi, and starts AdvertisementService with the app's download url. For a
 * package that is already installed, it also asks the activity to send an integral request.
 * Finally it records the package through ZtAdapter.saveTempApkData.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixneren.reader.ui.util.LogReporter;
import com.ixneren.reader.util.AdvertisementService;
import com.ixneren.readerapi.entity.EarnIntegralDataInfo;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.network.NetworkUtils;

class DownloadClickListener implements View.OnClickListener {


    final int position;
    final EarnIntegralDataInfo info;
    final boolean installed;
    final String apkName;
    final ZtAdapter owner;

    DownloadClickListener(ZtAdapter adapter, int position, EarnIntegralDataInfo info, boolean installed, String apkName) {
        this.owner = adapter;
        this.position = position;
        this.info=info;
        this.installed = installed;
        this.apkName =apkName;
    }

    public void onClick(View v) {
        LogItem logItem = new LogItem();
        // The row position is used as the log item's did value.
        logItem.setDid("" + position);
        logItem.setPft("2700");
        logItem.setPfp("1"+"-"+owner.data.getModelType());
        logItem.setMsg("zt_native_"+info.getAppName());
        LogReporter.getInstance().sendLog(logItem);
        // The toast only warns; the download starts either way.
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", Toast.LENGTH_SHORT).show();
        }

        Intent serviceIntent = new Intent(this.owner.activity, AdvertisementService.class);
        serviceIntent.putExtra("Down_App_Action", this.info.getDownUrl());
        this.owner.activity.startService(serviceIntent);
        Toast.makeText(this.owner.activity, "应用下载中", Toast.LENGTH_SHORT).show();

        if ((this.owner.activity != null) && (this.installed)) {
            // The id sent is that of element position in data.getListZT(), so that list must have
            // an entry at this row's position.
            this.owner.activity.sendEarnIntegral(this.owner, this.owner.data.getListZT().get(this.position).getId(), 0, 3, this.apkName);
        }
        // The package is recorded under data.getId(), the id of the whole data object, whereas
        // IndexedDownloadClickListener records it under the row's getListZT() id.
        ZtAdapter.saveTempApkData(this.owner, this.owner.data.getId(), this.apkName);
    }
}
