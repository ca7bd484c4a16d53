/*
 * Runs on the save thread and takes each object from saveQueue. Crash logs and log items are
 * stored in the database, ad-task records are appended to the in-memory earnTaskQueue, and a
 * marker for the matching upload is then queued on postQueue. Objects of any other type are taken
 * and ignored.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.entity.CrashLog;
import com.ixneren.readerapi.entity.EarnTaskLog;
import com.ixneren.readerapi.entity.LogItem;
import com.ixneren.readerapi.utils.LogUtils;

class SaveRunnable implements Runnable {

    final LogReporter service;

    SaveRunnable(LogReporter logReporter) {
        service = logReporter;
    }

    @Override
    public void run() {
        while (service.running) {
            Object item = null;
            try {
                item = service.saveQueue.take();
                if (item instanceof CrashLog) {
                    CrashLog crashLog = (CrashLog) item;
                    // In debug mode the crash row is not stored, but the marker is still queued;
                    // postCrashItems then returns at once in debug mode.
                    if (!LogUtils.isDebug) {
                        service.daoSession.getCrashLogDao().insertOrReplace(crashLog);
                    }
                    service.offerCrashMarker();
                } else if (item instanceof LogItem) {
                    LogItem logItem = (LogItem) item;
                    LogUtils.debug(LogReporter.TAG, "save item pft:" + logItem.getPft() + ", pfp:" + logItem.getPfp());
                    // insertOrReplace overwrites a row that has the same key instead of adding a
                    // duplicate.
                    service.daoSession.getLogItemDao().insertOrReplace(logItem);
                    // A normal (not forced) marker, so the upload happens only once 10 rows have
                    // built up.
                    service.offerNormalAction();
                } else if (item instanceof EarnTaskLog) {
                    // 保存广告打开记录
                    LogUtils.debug(this, "saveRunnable EarnTaskLog >>>>>>");
                    EarnTaskLog earnTaskLog = (EarnTaskLog) item;
                    // Held in memory only, so pending ad-task records are lost if the process
                    // ends.
                    service.earnTaskQueue.add(earnTaskLog);
                    service.offerAdsMarker();
                }
            } catch (InterruptedException e) {
                LogUtils.error(LogReporter.TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                if (item != null) {
                    // Removes one more queued object equal to the one just taken, if any is left.
                    service.saveQueue.remove(item);
                }
            }
        }
    }
}
