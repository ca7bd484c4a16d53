package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.Toast;

import com.ixneren.readerapi.network.NetworkUtils;

class InstallClickListener implements View.OnClickListener {

    final int earnId;
    final String apkName;
    final EarnAdapter owner;

    InstallClickListener(EarnAdapter adapter, int earnId, String apkName) {
        this.owner = adapter;
        this.earnId = earnId;
        this.apkName = apkName;
    }

    /**
     * The non-Wi-Fi toast (0 is LENGTH_SHORT) only warns; the apk is recorded either way.
     */
    public void onClick(View v) {
        if (!NetworkUtils.isWifiConnected(this.owner.activity)) {
            Toast.makeText(this.owner.activity, "您现在处于 非Wifi 状态下", 0).show();
        }
        EarnAdapter.saveTempApkData(this.owner, this.earnId, this.apkName);
    }
}
