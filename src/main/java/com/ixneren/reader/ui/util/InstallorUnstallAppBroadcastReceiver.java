/*
 * Reacts to package-install broadcasts. It matches the new package against a cached list of
 * EarnLogBean entries, and when one matches and the device is online it sends an addEarnIntegral
 * request whose result goes to EarnLogCallback. recordEarnLog writes such lists under a cache key
 * taken from the request's data time, replacing the entry with the request's apk name or appending
 * a new one. Both paths read and write through the ObjectCache bound to GlobalApp.
 */
package com.ixneren.reader.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixneren.readerapi.entity.EarnIntegralAddBean;
import com.ixneren.readerapi.entity.EarnLogBean;
import com.ixneren.readerapi.network.request.RequestService;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.LogUtils;
import com.ixneren.readerapi.utils.ObjectCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstallorUnstallAppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Overwritten on each install broadcast, so it holds the most recently installed package name.
     */
    String installedPackage = null;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Only PACKAGE_ADDED is handled; any other action leaves the method without doing
        // anything.
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // 去掉 "package:" 前缀
            installedPackage = intent.getDataString().substring(8);
            LogUtils.logInfo(this, ">>>>>>>>>>>>>>>>>>>>>>>安装了:" + installedPackage + "包名的程序");

            ObjectCache cache = ObjectCache.getInstance(GlobalApp.getInstance());
            // The list key is whatever string is cached under "earn_integral_data_key", with
            // "_temp" appended.
            String listCacheNameTemp = cache.getString("earn_integral_data_key") + "_temp";
            List<EarnLogBean> localList = null;
            if(!TextUtils.isEmpty(listCacheNameTemp)) {
                localList = (List<EarnLogBean>) cache.getObject(listCacheNameTemp);
            }
            // Nothing is sent when the list is missing or empty, or when no entry carries the
            // installed package name.
            if (localList != null && !localList.isEmpty()) {
                int checkIndex = findEarnLogIndex(localList, installedPackage);
                if (checkIndex >= 0) {
                    final EarnLogBean log = localList.get(checkIndex);
                    final GlobalApp app = GlobalApp.getInstance();
                    // Offline installs are dropped here; this receiver neither queues nor retries
                    // them.
                    if (AndroidUtils.isOnline(app)) {
                        RequestService requestService = new RequestService();
                        requestService.addEarnIntegral(log.getEarnId(), installedPackage, 1, 4, new EarnLogCallback(this, localList, checkIndex, cache, listCacheNameTemp, log, app));
                    }
                }
            }
        }
    }

    /**
     * Returns the first index whose entry has a nonempty apk name equal to the given one, skipping
     * null entries and blank names; -1 means no match or an empty list. For example, entries named
     * [null, "a", "b"] searched for "b" give 2.
     */
    public static int findEarnLogIndex(List<EarnLogBean> localList, String earnApkName) {
        if (localList != null && !localList.isEmpty()) {
            for (int i = 0; i < localList.size(); i++) {
                EarnLogBean log = localList.get(i);
                if (log != null && !TextUtils.isEmpty(log.getEarnApkName()) && log.getEarnApkName().equals(earnApkName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Reads the list stored under the request's data-time key and builds a new entry from
     * packageName and loadType. It replaces the entry matching request.getEarnApkName(), or
     * appends when none matches, then writes the list back under the same key.
     */
    public static void recordEarnLog(EarnIntegralAddBean request, String packageName, int loadType){
        ObjectCache cache = ObjectCache.getInstance(GlobalApp.getInstance());
        List<EarnLogBean> localList = (List<EarnLogBean>) cache.getObject(request.getDataTime());
        EarnLogBean saveLog = new EarnLogBean();
        saveLog.setEarnApkName(packageName);
        saveLog.setEtype(loadType);
        if (localList != null && !localList.isEmpty()) {
            int checkIndex = findEarnLogIndex(localList, request.getEarnApkName());
            if (checkIndex >= 0) {
                localList.set(checkIndex, saveLog);
            } else {
                localList.add(saveLog);
            }
            cache.putObject(request.getDataTime(), (Serializable) localList);
        } else {
            // With no stored list, a one-element list is created and stored, and the log line
            // reads it straight back from the cache.
            List<EarnLogBean> newList = new ArrayList<>();
            newList.add(saveLog);
            cache.putObject(request.getDataTime(), (Serializable) newList);
            LogUtils.d(">>>>>>>>>>>>>>>>>>>>", ((List<EarnLogBean>) cache.getObject(request.getDataTime())).get(0).getEarnApkName());
        }
    }
}
