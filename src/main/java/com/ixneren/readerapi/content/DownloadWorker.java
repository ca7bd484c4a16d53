/*
 * Runs a worker loop for a DownloadServiceThread while its running flag stays true. Under
 * thread.lock it takes the first pending DownloadItem2, moves it into downloadingTasks and then
 * processes it outside the lock. Done items have their chapter tasks deleted, and cancelled items
 * move to completedTasks. A failed catalogue load requeues the item after a pause. Otherwise
 * handleChapterList is called, and the item's chapters are fetched in batches of up to five ids
 * through ContentService. Progress goes to setRemaining and to MSG_CODE_516 messages carrying the
 * bookId. finishOrRetry receives the error count at the end.
 */
package com.ixneren.readerapi.content;

import android.os.Message;

import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.util.MessageCenter;
import com.ixneren.reader.util.VolumeListCache;
import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.ChapterContentV220;
import com.ixneren.readerapi.entity.Volume;
import com.ixneren.readerapi.network.ContentService;
import com.ixneren.readerapi.network.ErrorMsgException;
import com.ixneren.readerapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载工作者
 */
class DownloadWorker implements Runnable {

    final DownloadServiceThread thread;

    DownloadWorker(DownloadServiceThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        new ContentService(thread.context);
        LogUtils.i("DownloadService", "下载工作线程启动... " + Thread.currentThread().getName());
        while (thread.running) {
            DownloadItem2 item = null;
            thread.lock.lock();
            try {
                // It waits on hasTasksCondition only when nothing is pending, and the next check
                // repeats the test because await can return with the map still empty.
                if (thread.pendingTasks.isEmpty()) {
                    LogUtils.i("DownloadService", "下载工作线程(" + Thread.currentThread().getName() + ")进入等待状态...");
                    thread.hasTasksCondition.await();
                }
                if (!thread.pendingTasks.isEmpty()) {
                    LogUtils.d("DownloadService", "下载工作线程(" + Thread.currentThread().getName() + ")进入等待状态... :"  + thread.pendingTasks.firstKey());
                    // firstKey makes the map a sorted map, so items are taken in key order rather
                    // than insertion order.
                    item = thread.pendingTasks.remove(thread.pendingTasks.firstKey());
                    // The continue still runs the finally block, so the lock is released.
                    if (item == null || item.bookId == null)
                        continue;
                    thread.downloadingTasks.put(item.bookId, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                thread.lock.unlock();
            }

            if (item != null) {
                if (item.isDone()) {
                    // Each task's stored ChapterDownloadTask is deleted under the lock before the
                    // item leaves downloadingTasks.
                    thread.lock.lock();
                    try {
                        for (DownloadTask task : item.tasks) {
                            ChapterDownloadTask chapterDownloadTask = ChapterDownloadTask.loadFromDownloadTask(task);
                            chapterDownloadTask.delete();
                            thread.chapterTaskDao.delete(chapterDownloadTask);
                        }
                        thread.downloadingTasks.remove(item.bookId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        thread.lock.unlock();
                    }

                    // Every state change for a book is announced with MSG_CODE_516 and the bookId
                    // as payload.
                    Message msg = Message.obtain();
                    msg.what = MessageCenter.MSG_CODE_516;
                    msg.obj = item.bookId;
                    MessageCenter.dispatchMessage(msg);
                    continue;
                }
                if (item.isCancelled()) {
                    thread.downloadingTasks.remove(item.bookId);
                    thread.completedTasks.put(item.bookId, item);
                    Message msg = Message.obtain();
                    msg.what = MessageCenter.MSG_CODE_516;
                    msg.obj = item.bookId;
                    MessageCenter.dispatchMessage(msg);
                    continue;
                }
                item.startDownloading();

                List<Volume> list = null;
                try {
                    // If the catalogue load throws, the item goes back to pending with queued
                    // status. The 1.5-second sleep keeps the worker from retrying the same book in
                    // a tight loop.
                    list = VolumeListCache.getInstance().getChapterList(item.bookId);
                } catch (Exception e) {
                    e.printStackTrace();
                    thread.lock.lock();
                    try {
                        item.requeue();
                        thread.downloadingTasks.remove(item.bookId);
                        thread.pendingTasks.put(item.bookId, item);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        thread.lock.unlock();
                    }
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    Message msg = Message.obtain();
                    msg.what = MessageCenter.MSG_CODE_516;
                    msg.obj = item.bookId;
                    MessageCenter.dispatchMessage(msg);
                    continue;
                }
                try {
                    // A null list is turned into ErrorMsgException and only logged. The batches
                    // below then work on item.chapters as it stands.
                    if (list == null)
                        throw new ErrorMsgException("获取目录失败");
                    thread.handleChapterList(list, item);
                } catch (ErrorMsgException e) {
                    e.printStackTrace();
                }
                LogUtils.i("DownloadService", "下载章节数****:" + item.chapters.size());
                // The batches work on a copy, so removing chapters never changes item.chapters.
                List<Chapter> temp = new ArrayList<Chapter>();
                temp.addAll(item.chapters);
                // Counts chapter ids that failed across all batches of this item.
                int erros = 0;
                // Checked once per batch, so a cancel or done status set by another thread stops
                // the item after the current batch.
                while (thread.running && !temp.isEmpty()) {
                    if (item.isCancelled() || item.isDone())
                        break;
                    int i = 0;
                    Map<String, Chapter> map = new LinkedHashMap<String, Chapter>(5);
                    List<Chapter> needRemove = new ArrayList<Chapter>();
                    final int size = temp.size();
                    // 每批最多收集5个未下载的章节
                    int j = 0;
                    // Scans temp from the start and collects up to five chapters not yet
                    // downloaded, setting already-downloaded ones aside. For example, with temp
                    // [a,b,c,d,e,f,g] and only b downloaded, the map holds a,c,d,e,f and
                    // needRemove holds b.
                    while (j < 5) {
                        Chapter c = temp.get(i);
                        if (c != null) {
                            if (!Chapter.hasDownload(item.getBookId(), c.getId())) {
                                map.put(c.getId(), c);
                                j++;
                            } else {
                                needRemove.add(c);
                            }
                        }
                        i++;
                        if (i == size)
                            break;
                    }
                    // Already-downloaded chapters are dropped so the next scan skips them, and
                    // progress reflects them right away.
                    if (!needRemove.isEmpty()) {
                        for (Chapter c : needRemove)
                            temp.remove(c);
                        needRemove.clear();
                        item.setRemaining(temp.size());
                        Message msg = Message.obtain();
                        msg.what = MessageCenter.MSG_CODE_516;
                        msg.obj = item.bookId;
                        MessageCenter.dispatchMessage(msg);
                    }
                    // An empty map means every scanned chapter was already present; the loop
                    // rescans whatever remains.
                    if (map.isEmpty())
                        continue;

                    // The ids keep the map's insertion order, which is the order they appear in
                    // temp.
                    String[] ids = new String[map.size()];
                    Iterator<String> idIterator = map.keySet().iterator();
                    int at = 0;
                    while (idIterator.hasNext()) {
                        ids[at] = idIterator.next();
                        at++;
                    }

                    try {
                        // One request covers the whole batch. A returned entry with null contents
                        // is not counted as fetched.
                        List<ChapterContentV220> contents = new ContentService(GlobalApp.getInstance()).fetchChapterContents(item.bookId, ids);
                        if (contents != null && !contents.isEmpty()) {
                            for (ChapterContentV220 v : contents) {
                                if (v.getContents() == null)
                                    continue;
                                // A fetched chapter leaves both temp and the map, so the map ends
                                // up holding only the failures.
                                if (map.containsKey(v.getChapterId())) {
                                    temp.remove(map.get(v.getChapterId()));
                                    item.setRemaining(temp.size());
                                    //移除已下载的章节
                                    map.remove(v.getChapterId());
                                }
                            }
                        }
                    } catch (ErrorMsgException e) {
                        e.printStackTrace();
                    }

                    // Failed ids are counted and also removed from temp, so they are not retried
                    // in this pass. For example, 3 of 5 fetched gives erros += 2 while temp
                    // shrinks by 5.
                    if (!map.isEmpty()) {
                        Set<String> keySet = map.keySet();
                        erros += map.size();
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("本次失败的id:");
                        for (String s : keySet) {
                            buffer.append(s).append(", ");
                            temp.remove(map.get(s));
                            item.setRemaining(temp.size());
                        }
                        LogUtils.d("DownloadService", buffer.toString());
                    }
                    // One message is posted per batch, whether or not anything succeeded.
                    Message msg = Message.obtain();
                    msg.what = MessageCenter.MSG_CODE_516;
                    msg.obj = item.bookId;
                    MessageCenter.dispatchMessage(msg);
                    map.clear();
                }
                // temp is empty here unless the loop left early because running turned false or
                // the item was cancelled or done.
                if (thread.finishOrRetry(item, true, erros, temp)) {
                    temp.clear();
                    continue;
                }
                temp.clear();
            }
        }
        LogUtils.i("DownloadService", "下载工作线程结束...");
    }
}
