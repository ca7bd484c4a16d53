/*
 * Runs queued jobs one at a time on a single worker thread. Waiting jobs are ordered by priority
 * and then by submission time, and a URL that is already waiting or running is refused. enqueue
 * records the URL in pendingUrls and hands a DownloadTask to the executor. The task's run calls
 * the listener and then drops the URL, so the URL can be queued again. cancelPending empties the
 * executor's waiting queue and frees the matching URLs; shutdown does that first, so only an
 * already running task still finishes.
 */
package com.ixneren.readerapi.network;

import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 优先级下载队列
 */
public class DownloadQueue2 {

    public static final int MAX_THREADS = 1;

    /**
     * URLs accepted and not yet finished or cancelled; being a Vector, each single call is
     * synchronized between caller threads and the worker.
     */
    private Vector<String> pendingUrls = new Vector<String>();
    private ThreadPoolExecutor executor;


    private DownloadQueue2() {
        // With one core thread and an unbounded PriorityBlockingQueue, the first task on an idle
        // pool goes straight to the new thread, and later ones wait in the queue ordered by
        // DownloadTask.compareTo.
        executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 1,
                TimeUnit.SECONDS, new PriorityBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static DownloadQueue2 create() {
        return new DownloadQueue2();
    }

    public void enqueue(String url, int priority, ResultListener listener) {
        if (!pendingUrls.contains(url)) {
            pendingUrls.add(url);
            this.executor.execute(new DownloadTask(url, priority, listener));
        } else {
            LogUtils.debug("devuser", "ThreadQueue fail exist " + url);
        }
    }

    public void shutdown() {
        this.cancelPending();
        this.executor.shutdown();
    }

    public void cancelPending() {
        BlockingQueue<Runnable> pendingRunnables = executor.getQueue();
        synchronized (pendingRunnables) {
            Iterator<Runnable> iter = pendingRunnables.iterator();
            // The queue is copied first so removal does not happen while iterating it.
            List<Runnable> runs = new ArrayList<Runnable>();
            while (iter.hasNext()) {
                runs.add(iter.next());
            }
            for (Runnable r : runs) {
                // A URL is freed only when its task was actually taken out of the queue, so a
                // running task keeps its entry until run ends.
                if (pendingRunnables.remove(r) && r instanceof DownloadTask) {
                    pendingUrls.remove(((DownloadTask) r).url);
                }
            }
        }
    }

    class DownloadTask implements Comparable, Runnable {
        String url;
        int priority = 1;
        long timestamp = System.currentTimeMillis();
        ResultListener listener;

        @Override
        public int compareTo(Object another) {
            return this.comparePriority((DownloadTask) another);
        }

        public DownloadTask(String url, int priority, ResultListener listener) {
            this.url = url;
            this.priority = priority;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                LogUtils.debug("devuser", "ThreadQueue start download ");
                // The task only calls the listener, on the worker thread; an exception from it is
                // printed and the URL is still removed below.
                listener.onStart();
            } catch (Exception err) {
                err.printStackTrace();
            }
            pendingUrls.remove(url);
        }

        /**
         * 比较优先级,优先级相同比较提交时间
         */
        public int comparePriority(DownloadTask another) {
            // Smaller priority values sort first and so run first: 1 against 3 gives -2. On a tie
            // the newer task wins: timestamps 2000 and 1000 give 1000 - 2000 = -1000, putting the
            // task made at 2000 ahead.
            int compare = this.priority - another.priority;
            if (compare == 0) {
                compare = (int) (another.timestamp - this.timestamp);
            }
            return compare;
        }
    }

}
