package com.ixneren.readerapi.utils;

import android.os.Handler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued tasks one at a time on a worker thread (BgTaskRunner) without any dialog; after
 * each task BgMessageHandler, on the main thread, either lets the runner go on or, when the queue
 * is empty, clears the owner so the next task starts a new runner.
 */
public class AndroidBgAsync {
    static final Object lock = new Object();
    static final Queue<BgQueuedTask> queue = new ConcurrentLinkedQueue<BgQueuedTask>();
    static Handler handler;
    static Object currentOwner;

    static final class BgQueuedTask {
        final String message;
        final Runnable task;

        BgQueuedTask(String message, Runnable task) {
            this.message = message;
            this.task = task;
        }
    }

    /**
     * Call on the main thread.
     */
    public static void execute(String message, Runnable task) {
        synchronized (lock) {
            if (handler == null) {
                handler = new BgMessageHandler();
            }
            queue.add(new BgQueuedTask(message, task));
            if (currentOwner == null) {
                currentOwner = new Object();
                new Thread(new BgTaskRunner(currentOwner)).start();
            }
        }
    }
}
