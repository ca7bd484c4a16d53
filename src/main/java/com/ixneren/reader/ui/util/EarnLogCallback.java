package com.ixneren.reader.ui.util;

import android.os.Message;
import android.widget.Toast;

import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.network.request.RequestDataException;
import com.ixneren.readerapi.network.request.ResultCallback;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to the install claim of InstallorUnstallAppBroadcastReceiver. Claimed now (code 0) or
 * already today (code 2): the package leaves the pending list, goes into the day's log as an
 * install (etype 1), and the earn lists refresh (MessageCenter 1027). Otherwise the pending entry
 * stays.
 */
class EarnLogCallback implements ResultCallback<EarnIntegralAddBean> {

    final InstallorUnstallAppBroadcastReceiver receiver;
    final List<EarnLogBean> pendingList;
    final int index;
    final ObjectCache cache;
    final String pendingKey;
    final EarnLogBean log;
    final GlobalApp app;

    EarnLogCallback(InstallorUnstallAppBroadcastReceiver receiver, List<EarnLogBean> pendingList, int index,
                    ObjectCache cache, String pendingKey, EarnLogBean log, GlobalApp app) {
        this.receiver = receiver;
        this.pendingList = pendingList;
        this.index = index;
        this.cache = cache;
        this.pendingKey = pendingKey;
        this.log = log;
        this.app = app;
    }

    @Override
    public void onResult(EarnIntegralAddBean result, RequestDataException err) {
        if (err != null || result == null) {
            LogUtils.log(this, "install claim failed: " + log.getEarnApkName());
            return;
        }
        if (result.getCode() == 0 || result.getCode() == 2) {
            pendingList.remove(index);
            if (pendingList.isEmpty()) {
                cache.remove(pendingKey);
            } else {
                cache.putObject(pendingKey, (Serializable) pendingList);
            }
            InstallorUnstallAppBroadcastReceiver.recordEarnLog(result, log.getEarnApkName(), 1);
            Toast.makeText(app, result.getCode() == 0 ? "积分赚取成功" : "积分今日已领取，明天再来", Toast.LENGTH_SHORT).show();
            Message msg = Message.obtain();
            msg.what = MessageCenter.MSG_CODE_1027;
            MessageCenter.dispatchMessage(msg);
        }
    }
}
