package com.ixneren.reader.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在自己的线程（名为 "aync_task"）上执行后台任务
 */
public class AsyncTaskOwner {

    private final ExecutorService executor = Executors.newCachedThreadPool(new AsyncTaskThreadFactory(this));

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
