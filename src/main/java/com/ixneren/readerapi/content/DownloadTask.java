package com.ixneren.readerapi.content;

import com.ixneren.readerapi.entity.Chapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A book's chapters to download, handed to ChapterDownloadManager in an intent and stored as a
 * ChapterDownloadTask while it runs.
 */
public class DownloadTask implements Serializable {
    Long id;
    Long createTime;
    String bookId;
    String bookName;
    ArrayList<Chapter> needDownloadChapters;
    Integer totalNeedChapterCount;
    Integer forceDownloadChapterCount;

    public DownloadTask(Long id, String bookId, String bookName, List<Chapter> needDownloadChapters,
            Integer totalNeedChapterCount, boolean forceDownload) {
        this.id = id;
        this.createTime = System.currentTimeMillis();
        this.bookId = bookId;
        this.bookName = bookName;
        this.needDownloadChapters = needDownloadChapters == null ? null : new ArrayList<Chapter>(needDownloadChapters);
        this.totalNeedChapterCount = totalNeedChapterCount == null ? 0 : totalNeedChapterCount;
        this.forceDownloadChapterCount = forceDownload ? this.totalNeedChapterCount : 0;
    }

    public String getBookId() {
        return bookId;
    }

    public ArrayList<Chapter> getNeedDownloadChapters() {
        return needDownloadChapters;
    }

    public void setNeedDownloadChapters(ArrayList<Chapter> needDownloadChapters) {
        this.needDownloadChapters = needDownloadChapters;
    }

    public Integer getTotalNeedChapterCount() {
        return totalNeedChapterCount;
    }
}
