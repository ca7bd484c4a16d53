package com.ixneren.file;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The import screens' file walker. setDirectory lists one directory: its folders, then its TXT
 * files, each by name. scan walks a whole tree and reports the TXT files of each directory as it
 * reaches them. The walking runs on a background thread and every result reaches the listener on
 * the main thread. A new request or stop() drops all that an earlier request has not reported.
 */
public class FileScanner {

    public interface ScanListener {
        void onScanResult(List<FileEntry> entries, FileEntry currentDir);
    }

    private final ScanListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts the requests; the work and the results of an older one are dropped. */
    private final AtomicInteger request = new AtomicInteger();

    public FileScanner(ScanListener listener) {
        this.listener = listener;
    }

    public void setDirectory(FileEntry dir) {
        new Thread(new WalkTask(dir, false, request.incrementAndGet()), "FileScanner").start();
    }

    public void scan(FileEntry root) {
        new Thread(new WalkTask(root, true, request.incrementAndGet()), "FileScanner").start();
    }

    public void stop() {
        request.incrementAndGet();
        handler.removeCallbacksAndMessages(null);
    }

    private static final Comparator<FileEntry> BY_NAME = new Comparator<FileEntry>() {
        @Override
        public int compare(FileEntry a, FileEntry b) {
            return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        }
    };

    private class WalkTask implements Runnable {
        private final FileEntry root;
        private final boolean wholeTree;
        private final int id;

        WalkTask(FileEntry root, boolean wholeTree, int id) {
            this.root = root;
            this.wholeTree = wholeTree;
            this.id = id;
        }

        @Override
        public void run() {
            LinkedList<FileEntry> pending = new LinkedList<FileEntry>();
            pending.add(root);
            while (!pending.isEmpty() && id == request.get()) {
                FileEntry dir = pending.removeFirst();
                List<FileEntry> dirs = new ArrayList<FileEntry>();
                List<FileEntry> books = new ArrayList<FileEntry>();
                File[] files = dir.getFile().listFiles();
                if (files != null) {
                    for (File file : files) {
                        FileEntry entry = new FileEntry(dir, file);
                        if (file.isDirectory()) {
                            dirs.add(entry);
                        } else if (entry.getFileType() == FileType.TXT) {
                            books.add(entry);
                        }
                    }
                }
                if (wholeTree) {
                    pending.addAll(dirs);
                    if (!books.isEmpty()) {
                        deliver(books, dir);
                    }
                } else {
                    Collections.sort(dirs, BY_NAME);
                    Collections.sort(books, BY_NAME);
                    dirs.addAll(books);
                    deliver(dirs, dir);
                }
            }
        }

        private void deliver(List<FileEntry> entries, FileEntry dir) {
            handler.post(new ResultTask(entries, dir, id));
        }
    }

    private class ResultTask implements Runnable {
        private final List<FileEntry> entries;
        private final FileEntry dir;
        private final int id;

        ResultTask(List<FileEntry> entries, FileEntry dir, int id) {
            this.entries = entries;
            this.dir = dir;
            this.id = id;
        }

        @Override
        public void run() {
            if (id == request.get()) {
                listener.onScanResult(entries, dir);
            }
        }
    }
}
