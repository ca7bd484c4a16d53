/*
 * Holds one book's download job. It collects the DownloadTasks merged for that book and the
 * chapters still to fetch. It keeps a volatile status byte and a lazily created DownloadState that
 * carries max and process for progress display. The status codes are -1 initial, 0 queued, 1
 * downloading, 2 cancelled and 3 done. Each setter overwrites the byte directly, so any transition
 * is accepted. Equality and hashing use bookId only, so items for the same book count as one key
 * in maps and sets.
 */
package com.ixneren.readerapi.content;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 线程真正调度的对像
 */
public class DownloadItem2 {

    List<DownloadTask> tasks = new LinkedList<DownloadTask>();
    List<Chapter> chapters = new LinkedList<Chapter>();
    String bookId;
    String bookName;
    int totalCount = 0;
    boolean hasTasks = false;
    /**
     * Volatile, so a status change made by one thread is seen by a worker thread polling
     * isCancelled or isDone. At -1, none of the isX checks is true.
     */
    private volatile byte status = -1;
    private DownloadState state;

    public DownloadItem2(String bookId, String bookName) {
        this.bookId = bookId;
        this.bookName = bookName;
    }

    /**
     * Ignores null tasks and tasks with nothing to fetch. Otherwise it adds the task's total to
     * max, defaulting max to 100 when no positive total exists. Process grows by the chapters the
     * task already has: a first task with total 50 and 20 needed gives max 50 and process 30.
     */
    public void addTask(DownloadTask task) {
        if (task == null || task.needDownloadChapters == null || task.needDownloadChapters.isEmpty())
            return;
        hasTasks = true;
        tasks.add(task);
        DownloadState state = getState();
        if (state.bookId == null)
            state.bookId = task.bookId;
        if (task.totalNeedChapterCount > 0)
            totalCount += task.totalNeedChapterCount;
        if (totalCount <= 0)
            totalCount = 100;
        state.max = totalCount;
        int process = state.process;
        state.process = process + (task.needDownloadChapters != null && task.needDownloadChapters.size() > 0 ? (task.totalNeedChapterCount - task.needDownloadChapters.size()) : 0);
        LogUtils.i("DownloadService", "addTask后 max:" + state.getMax() + " process:" + state.process);
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isQueued() {
        return status == 0;
    }

    public boolean isCancelled() {
        return status == 2;
    }

    public boolean isDownloading() {
        return status == 1;
    }

    public void startDownloading() {
        status = 1;
    }

    public boolean cancel() {
        status = 2;
        return true;
    }

    public boolean requeue() {
        status = 0;
        return true;
    }

    public boolean markDone() {
        status = 3;
        return true;
    }

    public boolean isDone() {
        return status == 3;
    }

    /**
     * Creates the state on first use and re-clamps it on every call. A non-positive max becomes
     * 100 and a negative process becomes 0. Each progress method goes through here, so the clamps
     * apply before it writes.
     */
    public DownloadState getState() {
        if (state == null) {
            state = new DownloadState();
            state.bookId = getBookId();
            state.max = totalCount > 0 ? totalCount : 100;
            state.process = 0;
        }
        if (state.max <= 0) {
            state.max = 100;
        }
        if (state.process <= 0) {
            state.process = 0;
        }
        return state;
    }

    /**
     * The second argument is treated as a remaining count, not progress: max 40 and process 10
     * store process 30.
     */
    public void initProgress(int max, int process) {
        this.totalCount = max;
        DownloadState state = getState();
        state.max = max;
        state.process = max - process;
    }

    /**
     * Converts a remaining count into progress: max 50 with 5 remaining gives process 45. A result
     * below zero is only reset to 0 on the next getState call.
     */
    public void setRemaining(int remain) {
        DownloadState state = getState();
        state.process = state.max - remain;
        LogUtils.i("DownloadService", "max:" + state.getMax() + " process:" + state.process);
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Two items with a null bookId are never equal unless they are the same object.
        if (o instanceof DownloadItem2) {
            DownloadItem2 item = (DownloadItem2) o;
            if (item == null || item.bookId == null || bookId == null)
                return false;
            return item.bookId.equals(bookId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Falls back to identity hashing when bookId is null, which matches equals treating null
        // ids as unequal.
        if (bookId != null)
            return bookId.hashCode();
        return super.hashCode();
    }
}
