/*
 * Applies a set of base URLs returned by the backup-URL request to UrlManager. Each of the five
 * BackUpUrlData fields read here follows the same rule: it replaces the stored address only when
 * it is non-empty and differs from it. An empty or missing field therefore keeps the current
 * address. Unlike the account callback, the result code is not checked; only a failed request, a
 * null result or null data skip all updates.
 */
package com.ixneren.reader.ui;

import android.text.TextUtils;

import com.ixneren.readerapi.entity.BackUpUrlData;
import com.ixneren.readerapi.entity.BackupUrlBean;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;

class BackupUrlCallback implements ResultCallback<BackupUrlBean> {

    final FrameActivity activity;

    BackupUrlCallback(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BackupUrlBean backupUrlBean, RequestDataException exception) {
        if (exception == null) {
            if (backupUrlBean != null) {
                BackUpUrlData data = backupUrlBean.getData();
                if (data != null) {
                    String mainUrl = data.getCx();
                    // TextUtils.isEmpty treats null and "" alike, and the equals check skips the
                    // setter when the value is unchanged.
                    if (!TextUtils.isEmpty(mainUrl) && !mainUrl.equals(UrlManager.getMainUrl())) {
                        UrlManager.setMainUrl(mainUrl);
                    }
                    String clientUrl = data.getClient();
                    if (!TextUtils.isEmpty(clientUrl) && !clientUrl.equals(UrlManager.getClientUrl())) {
                        UrlManager.setClientUrl(clientUrl);
                    }
                    String imgsUrl = data.getImage();
                    if (!TextUtils.isEmpty(imgsUrl) && !imgsUrl.equals(UrlManager.getImgsUrl())) {
                        UrlManager.setImgsUrl(imgsUrl);
                    }
                    String secretUrl = data.getJiami();
                    if (!TextUtils.isEmpty(secretUrl) && !secretUrl.equals(UrlManager.getSecretUrl())) {
                        UrlManager.setSecretUrl(secretUrl);
                    }
                    String zlogUrl = data.getZlog();
                    if (!TextUtils.isEmpty(zlogUrl) && !zlogUrl.equals(UrlManager.getZlogUrl())) {
                        UrlManager.setZlogUrl(zlogUrl);
                    }
                }
            }
        }
    }

}
