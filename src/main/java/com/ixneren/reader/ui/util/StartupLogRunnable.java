/*
 * Run once on the main thread one second after init; it queues a crash marker and then a normal
 * action marker so both upload paths check for stored rows.
 */
package com.ixneren.reader.ui.util;

class StartupLogRunnable implements Runnable {
    final LogReporter service;

    StartupLogRunnable(LogReporter logReporter) {
        service = logReporter;
    }

    @Override
    public void run() {
        service.offerCrashMarker();
        service.offerNormalAction();
    }
}
