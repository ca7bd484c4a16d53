package com.ixneren.readerapi.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.db.ChapterDownloadTaskDao;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.entity.VolumeListBean;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.JsonUtil;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 章节下载线程: keeps one DownloadItem2 per book (waiting in pendingTasks, fetched by the
 * DownloadWorker from downloadingTasks) and runs the worker on its own thread. Every map is
 * guarded by lock; the worker waits on hasTasksCondition while nothing is pending.
 */
public class DownloadServiceThread {

    final Context context;
    volatile boolean running = false;
    final Lock lock = new ReentrantLock();
    final Condition hasTasksCondition = lock.newCondition();
    final SortedMap<String, DownloadItem2> pendingTasks = new TreeMap<String, DownloadItem2>();
    final Map<String, DownloadItem2> downloadingTasks = new HashMap<String, DownloadItem2>();
    final Map<String, DownloadItem2> completedTasks = new HashMap<String, DownloadItem2>();
    final ChapterDownloadTaskDao chapterTaskDao;

    public DownloadServiceThread(Context context) {
        this.context = context;
        this.chapterTaskDao = GlobalApp.getReaderDatabase(context).getChapterDownloadTaskDao();
    }

    public void start() {
        if (running)
            return;
        running = true;
        new Thread(new DownloadWorker(this), "DownloadWorker").start();
    }

    /**
     * The worker leaves after the batch in flight; an unfinished book goes back to pendingTasks.
     */
    public void stop() {
        running = false;
        lock.lock();
        try {
            hasTasksCondition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Records the task (a ChapterDownloadTask row and its marker file, removed when the book is
     * done) and adds its chapters to the book's item; a book that is not being downloaded is
     * queued. A task without chapters is ignored, as DownloadItem2 ignores it.
     */
    public void addTask(DownloadTask task) {
        if (task == null || task.bookId == null || task.needDownloadChapters == null
                || task.needDownloadChapters.isEmpty())
            return;
        ChapterDownloadTask record = ChapterDownloadTask.loadFromDownloadTask(task);
        try {
            chapterTaskDao.insert(record);
            task.id = record.getId();
            record.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lock.lock();
        try {
            DownloadItem2 item = downloadingTasks.get(task.bookId);
            if (item == null)
                item = pendingTasks.get(task.bookId);
            if (item == null) {
                completedTasks.remove(task.bookId);
                item = new DownloadItem2(task.bookId, task.bookName);
            }
            item.addTask(task);
            for (Chapter c : task.needDownloadChapters) {
                if (c != null && !item.chapters.contains(c))
                    item.chapters.add(c);
            }
            // hasTasks stays set only for a task that came while the book is being downloaded.
            if (!downloadingTasks.containsKey(task.bookId)) {
                item.hasTasks = false;
                item.requeue();
                pendingTasks.put(task.bookId, item);
                hasTasksCondition.signal();
            }
            LogUtils.i("DownloadService", "添加下载任务:" + task.bookId + " 章节数:" + task.needDownloadChapters.size());
        } finally {
            lock.unlock();
        }
        Message msg = Message.obtain();
        msg.what = MessageCenter.MSG_CODE_516;
        msg.obj = task.bookId;
        MessageCenter.dispatchMessage(msg);
    }

    /**
     * The progress of a book that is queued or being downloaded, else null.
     */
    public DownloadState getDownloadState(String bookId) {
        lock.lock();
        try {
            DownloadItem2 item = downloadingTasks.get(bookId);
            if (item == null)
                item = pendingTasks.get(bookId);
            return item != null ? item.getState() : null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Puts the item's chapters in catalogue order (chapters the catalogue doesn't list keep their
     * place after them) and keeps the catalogue with the book (dir.ski) when it has none, so the
     * book can be read offline.
     */
    void handleChapterList(List<Volume> volumes, DownloadItem2 item) throws ErrorMsgException {
        List<Chapter> catalogue = new ArrayList<Chapter>();
        for (Volume v : volumes) {
            if (v != null && v.getChapters() != null)
                catalogue.addAll(v.getChapters());
        }
        if (catalogue.isEmpty())
            throw new ErrorMsgException("目录为空");
        String dirFile = ReaderConfig.BOOK_DIR + "/" + item.bookId + "/" + ReaderConfig.SKI_DIR_FILE;
        if (!FileUtils.fileExists(dirFile)) {
            VolumeListBean bean = new VolumeListBean();
            bean.setError_code("0");
            bean.setList(volumes);
            FileUtils.writeFile(dirFile, JsonUtil.toJson(bean));
        }
        lock.lock();
        try {
            List<Chapter> ordered = new ArrayList<Chapter>();
            for (Chapter c : catalogue) {
                if (item.chapters.contains(c) && !ordered.contains(c))
                    ordered.add(c);
            }
            for (Chapter c : item.chapters) {
                if (!ordered.contains(c))
                    ordered.add(c);
            }
            item.chapters.clear();
            item.chapters.addAll(ordered);
        } finally {
            lock.unlock();
        }
    }

    /**
     * After a pass over the item's chapters: when the pass was cut short by stop(), or tasks came
     * in meanwhile, the item goes back to pendingTasks (retry, returns true). Otherwise it is
     * marked done and handed back to the worker, which clears its records; failed chapters are
     * told to the user and 517 (obj bookId, arg1 failed count) is sent when notify is set.
     */
    boolean finishOrRetry(DownloadItem2 item, boolean notify, int errors, List<Chapter> remaining) {
        boolean retry;
        lock.lock();
        try {
            retry = !item.isCancelled() && ((remaining != null && !remaining.isEmpty()) || item.hasTasks);
            if (retry) {
                item.hasTasks = false;
                item.requeue();
            } else if (!item.isCancelled()) {
                item.markDone();
            }
            downloadingTasks.remove(item.bookId);
            pendingTasks.put(item.bookId, item);
            hasTasksCondition.signal();
        } finally {
            lock.unlock();
        }
        if (retry)
            return true;
        if (errors > 0) {
            LogUtils.i("DownloadService", item.bookId + " 下载失败章节数:" + errors);
            final String text = "《" + item.bookName + "》有" + errors + "章下载失败";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (notify) {
            Message msg = Message.obtain();
            msg.what = MessageCenter.MSG_CODE_517;
            msg.obj = item.bookId;
            msg.arg1 = errors;
            MessageCenter.dispatchMessage(msg);
        }
        return false;
    }
}
