/*
 * Makes the save worker's thread, named "static-log-service#save".
 */
package com.ixneren.reader.ui.util;

import java.util.concurrent.ThreadFactory;

class SaveThreadFactory implements ThreadFactory {

    final LogReporter service;

    SaveThreadFactory(LogReporter logReporter) {
        service = logReporter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "static-log-service#save");
        // Runs one step below normal priority, like the post thread.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
