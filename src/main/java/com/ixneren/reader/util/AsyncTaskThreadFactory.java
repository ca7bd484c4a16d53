/*
 * Creates unstarted worker threads for an executor, each named "aync_task" and set to normal
 * priority.
 */
package com.ixneren.reader.util;

import java.util.concurrent.ThreadFactory;

class AsyncTaskThreadFactory implements ThreadFactory {
    final AsyncTaskOwner owner;

    AsyncTaskThreadFactory(AsyncTaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName("aync_task");
        t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
