package com.ixneren.reader.ui.util;

import com.ixneren.readerapi.entity.ShelfBook;

/**
 * 开始整本下载: the book goes on the shelf and BookDownloadScheduler hands its missing chapters
 * to the download service.
 */
public class DownloadStarter {

    public void startDownload(ShelfBook book) {
        BookshelfManager.getInstance().addBook(book);
        BookDownloadScheduler.getInstance().schedule(book);
    }
}
