/*
 * Makes the post worker's thread, named "static-log-service#post".
 */
package com.ixneren.reader.ui.util;

import java.util.concurrent.ThreadFactory;

class PostThreadFactory implements ThreadFactory {

    final LogReporter service;

    PostThreadFactory(LogReporter logReporter) {
        service = logReporter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "static-log-service#post");
        // One step below normal priority, so uploads give way to normal-priority threads.
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        return thread;
    }
}
