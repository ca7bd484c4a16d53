/*
 * Runs on the post thread and turns each marker taken from postQueue into an upload call on the
 * reporter. The marker prefix picks log, crash or ad posting, and a trailing "ActionNow:" makes
 * the log upload send a partial batch.
 */
package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.utils.LogUtils;

class PostRunnable implements Runnable {
    final LogReporter service;

    PostRunnable(LogReporter logReporter) {
        service = logReporter;
    }

    @Override
    public void run() {
        while (service.running) {
            String type = null;
            try {
                // Blocks until a marker arrives; an interrupt is logged and the loop carries on
                // while running is true.
                type = service.postQueue.take();
                // 普通日志记录
                if (service.isActionLog(type)) {
                    LogUtils.debug(LogReporter.TAG, "postLogItems--->>>");
                    boolean actionNow = type.endsWith("ActionNow:"); ///< 立即执行
                    service.postLogItems(actionNow);
                } else if (service.isCrashLog(type)) {
                    // Crash 日志记录
                    LogUtils.debug(LogReporter.TAG, "postCrashItems--->>>");
                    service.postCrashItems();
                } else if (service.isAdsLog(type)) {
                    // ADS 活动记录
                    LogUtils.debug(LogReporter.TAG, "postAdsItems--->>>");
                    service.postAdsItems();
                }

                LogUtils.debug(LogReporter.TAG, "post type:" + type + " end");
            } catch (InterruptedException e) {
                LogUtils.error(LogReporter.TAG, e.getMessage());
                e.printStackTrace();
            } finally {
                if (type != null) {
                    // The taken marker is already out of the queue, so this removes one more
                    // queued marker equal to it, for example a duplicate made in the same
                    // millisecond.
                    service.postQueue.remove(type);
                }
            }
        }
    }
}
