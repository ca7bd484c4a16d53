/*
 * Click handler for a ZtAdapter row whose package is in the cached log list but not installed. It
 * sends a log item, warns when not on Wi-Fi, and starts AdvertisementService with the app's
 * download url. It then records the package under the row's getListZT() id. It has no installed
 * flag and does not call sendEarnIntegral.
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

class ZtDownloadClickListener implements View.OnClickListener {

    final int position;
    final EarnIntegralDataInfo info;
    final String apkName;
    final ZtAdapter owner;

    ZtDownloadClickListener(ZtAdapter adapter, int position, EarnIntegralDataInfo info, String apkName) {
        this.owner = adapter;
        this.position = position;
        this.info=info;
        this.apkName =apkName;
    }

    public void onClick(View v) {
        LogItem logItem = new LogItem();
        // The row position serves both as the log item's did value and as the index into
        // data.getListZT() below.
        logItem.setDid("" + position);
        logItem.setPft("2700");
        logItem.setPfp("1"+"-"+owner.data.getModelType());
        logItem.setMsg("zt_native_"+info.getAppName());
        LogReporter.getInstance().sendLog(logItem);
        // The toast is only a warning; the download service starts either way.
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", Toast.LENGTH_SHORT).show();
        }

        Intent serviceIntent = new Intent(this.owner.activity, AdvertisementService.class);
        serviceIntent.putExtra("Down_App_Action", this.info.getDownUrl());
        this.owner.activity.startService(serviceIntent);
        Toast.makeText(this.owner.activity, "应用下载中", Toast.LENGTH_SHORT).show();

        // data.getListZT() must have an entry at this row's position, or the lookup fails before
        // the package is recorded.
        ZtAdapter.saveTempApkData(this.owner, this.owner.data.getListZT().get(this.position).getId(), this.apkName);


    }
}
