package com.ixneren.readerapi.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued tasks one at a time on a worker thread (ProgressDialogRunner) while a progress
 * dialog shows the message of the task in hand; ProgressDialogHandler updates and finally
 * dismisses the dialog on the main thread.
 */
public class AndroidAsync {
    static final Object lock = new Object();
    static final Queue<QueuedTask> queue = new ConcurrentLinkedQueue<QueuedTask>();
    static Handler handler;
    static ProgressDialog dialog;

    static final class QueuedTask {
        final String message;
        final Runnable task;

        QueuedTask(String message, Runnable task) {
            this.message = message;
            this.task = task;
        }
    }

    /**
     * Call on the main thread; the context must be able to show a dialog (an Activity). The
     * dialog opens with the first task and stays open until the queue is empty.
     */
    public static void execute(Context context, String message, Runnable task) {
        synchronized (lock) {
            if (handler == null) {
                handler = new ProgressDialogHandler();
            }
            queue.add(new QueuedTask(message, task));
            if (dialog == null) {
                dialog = ProgressDialog.show(context, null, message);
                new Thread(new ProgressDialogRunner(dialog)).start();
            }
        }
    }
}
