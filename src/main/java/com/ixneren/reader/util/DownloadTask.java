/*
 * Worker loop that takes download items one at a time from the manager's blocking queue and
 * fetches each over HTTP into a local file, resuming from the item's stored downloaded count. It
 * works entirely through state on DownloadManager2: currentItem, queue, pendingList and handler.
 * Every state or progress change is reported with saveItem and postUpdate. Items found while
 * offline are parked in pendingList as PAUSED, and the first redirect location is stored so later
 * attempts request it directly. Bytes go to a ".tmp" file that is renamed when the stream ends,
 * and a finished APK triggers an install message.
 */
package com.ixneren.reader.util;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.config.ReaderConfig;
import com.ixneren.readerapi.entity.DownloadItem;
import com.ixneren.readerapi.utils.AndroidUtils;
import com.ixneren.readerapi.utils.FileUtils;
import com.ixneren.readerapi.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Runnable that drives downloads for one DownloadManager2; all item state lives on the manager,
 * not here.
 */
class DownloadTask implements Runnable {
    /**
     * Source of the queue, the current item, pendingList, the handler and the
     * save/update/connection helpers used throughout run().
     */
    final DownloadManager2 manager;

    DownloadTask(DownloadManager2 manager) {
        this.manager = manager;
    }

    /**
     * Each round blocks on queue.take() and clears currentItem at the end so the loop condition
     * holds again; an interrupt while waiting ends run().
     */
    @Override
    public void run() {
        try {
            // Stops when interrupted or when the current item is already set at the start of a round
            while (manager.currentItem == null) {
                // Blocks until an item is queued; the item is kept on the shared currentItem field
                // for the whole round.
                manager.currentItem = manager.queue.take();

                // Offline items are not attempted: removing any previous entry before adding keeps
                // the item from being listed twice in pendingList, and it is saved and shown as
                // PAUSED.
                if (!AndroidUtils.isOnline(GlobalApp.getInstance())) {
                    if (manager.pendingList.contains(manager.currentItem)) {
                        manager.pendingList.remove(manager.currentItem);
                    }
                    manager.pendingList.add(manager.currentItem);
                    manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.PAUSED.ordinal());
                    manager.saveItem(manager.currentItem);
                    manager.postUpdate(manager.currentItem);
                    manager.currentItem = null;
                    continue;
                }


                // mkdir creates only the last path level, so the parent of DOWNLOAD_DIR must
                // already exist.
                File dir = new File(ReaderConfig.DOWNLOAD_DIR);
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdir();
                }

                // Only items in the downloading or waiting state are fetched; any other item skips
                // straight to the reset of currentItem at the end of the round.
                if (manager.currentItem.isDownloading() || manager.currentItem.isWaiting()) {
                    HttpURLConnection con = null;
                    InputStream in = null;
                    RandomAccessFile ra = null;
                    try {
                        // The state is switched to DOWNLOADING before connecting, so the item
                        // counts as downloading for the checks below and the update shows it.
                        manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.DOWNLOADING.ordinal());
                        manager.postUpdate(manager.currentItem);
                        // A stored redirect URL is preferred, so once one has been saved the
                        // original URL is no longer requested.
                        String urlString = manager.currentItem.getRedirectUrl();
                        if (TextUtils.isEmpty(urlString)) {
                            urlString = manager.currentItem.getUrl();
                        }

                        con = manager.openConnection2(urlString);
                        con.connect();

                        int httpCode = con.getResponseCode();
                        LogUtils.info(DownloadManager2.TAG, "http code:" + httpCode);
                        String redirectUrl = null;

                        // One redirect hop is followed: the new connection's status is not checked
                        // for a further redirect here.
                        if (manager.isRedirectCode(httpCode)) {
                            redirectUrl = con.getHeaderField("Location");
                            if (TextUtils.isEmpty(redirectUrl)) {
                                redirectUrl = con.getHeaderField("location");
                            }
                            LogUtils.debug(DownloadManager2.TAG, "location:" + redirectUrl);
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                // Only the first location is stored; an item that already has a
                                // redirect URL keeps it.
                                if (TextUtils.isEmpty(manager.currentItem.getRedirectUrl())) {
                                    manager.currentItem.setRedirectUrl(redirectUrl);
                                    manager.saveItem(manager.currentItem);
                                }
                                con.disconnect();
                                con = manager.openConnection2(redirectUrl);
                                con.connect();
                            }
                        }

                        // With no redirect, the original URL is stored as the redirect URL, so
                        // later rounds always find a value there.
                        if (TextUtils.isEmpty(manager.currentItem.getRedirectUrl())) {
                            manager.currentItem.setRedirectUrl(manager.currentItem.getUrl());
                            manager.saveItem(manager.currentItem);
                        }

                        // The item's state may have changed while connecting; if it is no longer
                        // downloading, it is dropped. continue still runs the finally block, which
                        // disconnects con.
                        if (manager.currentItem == null || !manager.currentItem.isDownloading()) {
                            manager.currentItem = null;
                            continue;
                        }

                        // Any status other than 200 marks the item FAIL; the worker goes on to the
                        // next queued item.
                        if (con.getResponseCode() != 200) {
                            manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.FAIL.ordinal());
                            manager.saveItem(manager.currentItem);
                            manager.postUpdate(manager.currentItem);
                            manager.currentItem = null;
                            continue;
                        }

                        // getContentLength returns -1 when the server sends no length; the int is
                        // widened to long.
                        long length = con.getContentLength();

                        manager.postUpdate(manager.currentItem);

                        LogUtils.info(DownloadManager2.TAG, "new Length=" + length + ", last Length=" + manager.currentItem.getSize());

                        // A different length means the partial file no longer matches the server
                        // copy, so progress restarts: with stored size 1000 and new length 1200,
                        // downloaded becomes 0, size 1200, and the old local file is deleted.
                        if (length != manager.currentItem.getSize()) {
                            manager.currentItem.setDownloaded(0L);
                            manager.currentItem.setSize(length);
                            manager.saveItem(manager.currentItem);
                            String oldPath = manager.currentItem.getLocalPath();
                            if (!TextUtils.isEmpty(oldPath)) {
                                File oldFile = new File(oldPath);
                                if (oldFile.isFile() && oldFile.exists()) {
                                    oldFile.delete();
                                }
                            }
                            manager.postUpdate(manager.currentItem);
                        }
                        // A local path is chosen only once per item, from the file name taken from
                        // the response; the item's name is filled only when it has none.
                        if (TextUtils.isEmpty(manager.currentItem.getLocalPath())) {
                            String filename = manager.getFileName(con);
                            LogUtils.debug(DownloadManager2.TAG, "filename=" + filename);
                            if (TextUtils.isEmpty(manager.currentItem.getName())) {
                                if (!TextUtils.isEmpty(filename)) {
                                    manager.currentItem.setName(filename);
                                    manager.saveItem(manager.currentItem);
                                    manager.postUpdate(manager.currentItem);
                                }
                            }

                            String filepath = manager.createSavePath(filename);

                            LogUtils.debug(DownloadManager2.TAG, "filepath=" + filepath);

                            manager.currentItem.setLocalPath(filepath);

                        }

                        // Data is written to a temporary name: "/dir/book.epub" becomes
                        // "/dir/book.epub.tmp". A path that already ends in ".tmp" is kept, so a
                        // resumed download reuses the same file.
                        String savePath = manager.currentItem.getLocalPath();
                        if (!savePath.endsWith(".tmp"))
                            savePath += ".tmp";

                        manager.currentItem.setLocalPath(savePath);

                        // The state is checked again before the stream and file are opened.
                        if (!manager.currentItem.isDownloading()) {
                            manager.currentItem = null;
                            continue;
                        }

                        manager.saveItem(manager.currentItem);

                        File localFile = new File(savePath);
                        in = con.getInputStream();

                        // "rw" opens an existing file without truncating it, so bytes from an
                        // earlier attempt stay in place for resuming.
                        ra = new RandomAccessFile(localFile, "rw");


                        // 50 * 1024 = 51200 bytes per read.
                        byte[] buffer = new byte[50 * 1024];
                        int len = 0;
                        // To resume, the response is read from its start, so the first `from`
                        // bytes are skipped and the file pointer is moved to the same offset. With
                        // 300000 bytes stored, 300000 bytes of input are skipped, and writing
                        // starts at offset 300000. skip may return fewer bytes than asked, so the
                        // loop adds up what it got.
                        long from = manager.currentItem.getDownloaded();
                        long skip = 0;
                        if (from > 0) {
                            while (skip < from && manager.currentItem.isDownloading()) {
                                long curSkip = in.skip(from - skip);
                                skip += curSkip;
                            }
                            LogUtils.debugFor(this, "from:" + from + ", skip:" + skip);
                            if (manager.currentItem.isDownloading())
                                ra.seek(manager.currentItem.getDownloaded());
                        }

                        long downloaded = manager.currentItem.getDownloaded();
                        long lastUpdateTime = System.currentTimeMillis();

                        // The loop continues only while the item stays in the downloading state; a
                        // state change stops it after the current chunk.
                        while (manager.currentItem.isDownloading()) {
                            // read returns -1 at the end of the stream.
                            len = in.read(buffer);
                            if (len >= 0)
                                downloaded += len;

                            manager.currentItem.setDownloaded(downloaded);

                            long currentTime = System.currentTimeMillis();

                            // A non-negative len writes that many bytes at the file pointer; the
                            // end of the stream goes to the else branch.
                            if (len >= 0 || downloaded != manager.currentItem.getDownloaded()) {
                                ra.write(buffer, 0, len);

                                // Progress is saved after each successful write, so a later resume
                                // starts from the last written byte.
                                manager.saveItem(manager.currentItem);

                                // UI updates are throttled to at most one per DELAY_MS while data
                                // flows.
                                if (currentTime - lastUpdateTime >= DownloadManager2.DELAY_MS) {
                                    manager.postUpdate(manager.currentItem);
                                    lastUpdateTime = currentTime;
                                }
                            } else {
                                // The end of the stream marks the item FINISH and records the
                                // completion time.
                                manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.FINISH.ordinal());
                                manager.currentItem.setUpdateTime(currentTime);
                                manager.postUpdate(manager.currentItem);
                                manager.saveItem(manager.currentItem);
                                if (currentTime - lastUpdateTime >= DownloadManager2.DELAY_MS) {
                                    manager.postUpdate(manager.currentItem);
                                }
                                break;
                            }
                        }


                        // Both streams are closed before the rename below; the finally block
                        // closes them again through FileUtils.close.
                        ra.close();
                        in.close();

                        // On finish, the ".tmp" suffix is removed ("book.epub.tmp" becomes
                        // "book.epub"), any existing file at that path is deleted, and the
                        // temporary file is renamed onto it.
                        if (manager.currentItem.isFinished()) {
                            String filePath = manager.currentItem.getLocalPath();

                            if (filePath.endsWith(".tmp")) {
                                filePath = filePath.substring(0, filePath.length() - ".tmp".length());
                            }

                            File saveFile = new File(filePath);
                            if (saveFile.exists())
                                saveFile.delete();

                            localFile.renameTo(saveFile);

                            manager.currentItem.setLocalPath(filePath);
                            manager.saveItem(manager.currentItem);

                            manager.postUpdate(manager.currentItem);

                            // For an APK, an MSG_INSTALL message with the file Uri is sent to the
                            // manager's handler.
                            if (manager.isApkFile(filePath)) {
                                Message message = Message.obtain();
                                message.what = DownloadManager2.MSG_INSTALL;
                                message.obj = Uri.fromFile(saveFile);
                                manager.handler.sendMessage(message);
                            }
                        } else if (manager.currentItem.isDeleted()) {
                            if (!TextUtils.isEmpty(manager.currentItem.getLocalPath()))
                                FileUtils.deleteFile(manager.currentItem.getLocalPath());
                        }
                    } catch (IOException e) {
                        // download fail
                        if (manager.currentItem.isDeleted()) {
                            if (!TextUtils.isEmpty(manager.currentItem.getLocalPath()))
                                FileUtils.deleteFile(manager.currentItem.getLocalPath());
                        } else {
                            if (AndroidUtils.isOnline(GlobalApp.getInstance())) {
                                manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.FAIL.ordinal());
                            } else {
                                manager.currentItem.setDownloadState(DownloadingConstants.DownloadStatus.PAUSED.ordinal());
                                // Unlike the offline check at the start of the round, this path
                                // empties pendingList first, leaving this item as its only entry.
                                if (!manager.pendingList.isEmpty())
                                    manager.pendingList.clear();
                                manager.pendingList.add(manager.currentItem);
                            }
                            manager.saveItem(manager.currentItem);
                            manager.postUpdate(manager.currentItem);
                        }
                        e.printStackTrace();
                    } finally {
                        // The resources are released on every exit from the try, including each
                        // continue.
                        FileUtils.close(ra);
                        FileUtils.close(in);
                        if (con != null) {
                            con.disconnect();
                        }
                    }

                }
                // Clearing currentItem lets the while condition pass, so the next round takes a
                // new item.
                manager.currentItem = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
