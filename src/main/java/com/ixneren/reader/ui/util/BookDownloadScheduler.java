package com.ixneren.reader.ui.util;

import android.content.Context;
import android.content.Intent;

import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.content.ChapterDownloadManager;
import com.ixneren.readerapi.content.DownloadTask;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ShelfBook;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 整本下载调度: on its own thread it lists the book's chapters (VolumeListCache), keeps those not
 * yet on the device and hands them to the ChapterDownloadManager service as one DownloadTask.
 */
public class BookDownloadScheduler {

    private static BookDownloadScheduler instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized BookDownloadScheduler getInstance() {
        if (instance == null) {
            instance = new BookDownloadScheduler();
        }
        return instance;
    }

    public void schedule(final ShelfBook book) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handOver(book);
            }
        });
    }

    private void handOver(ShelfBook book) {
        List<Volume> volumes = VolumeListCache.getInstance().getChapterList(book.getBookId());
        if (volumes == null) {
            LogUtils.i("DownloadService", "获取目录失败:" + book.getBookId());
            return;
        }
        List<Chapter> chapters = new ArrayList<Chapter>();
        for (Volume v : volumes) {
            if (v.getChapters() != null) {
                chapters.addAll(v.getChapters());
            }
        }
        List<Chapter> missing = new ArrayList<Chapter>();
        for (Chapter c : chapters) {
            if (!Chapter.hasDownload(book.getBookId(), c.getId())) {
                missing.add(c);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        DownloadTask task = new DownloadTask(null, book.getBookId(), book.getBookName(), missing, chapters.size(), false);
        Context context = GlobalApp.getInstance();
        Intent intent = new Intent(context, ChapterDownloadManager.class);
        intent.putExtra(ChapterDownloadManager.EXTRA_TASK_COMMAND, ChapterDownloadManager.COMMAND_DOWNLOAD_CHAPTERS);
        intent.putExtra(ChapterDownloadManager.EXTRA_TASK_BUNDLE, task);
        context.startService(intent);
    }

    /**
     * 释放下载线程: books not handed over yet are dropped; the next getInstance starts afresh.
     */
    public void stop() {
        executor.shutdownNow();
        synchronized (BookDownloadScheduler.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
