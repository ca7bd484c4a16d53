package com.ixneren.readerapi.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the size of each book's whole-book file, by book id, in the app's preferences.
 */
public class DownloadQueue {
    private final SharedPreferences prefs;

    private DownloadQueue(Context context) {
        prefs = context.getSharedPreferences("download_queue", Context.MODE_PRIVATE);
    }

    public static DownloadQueue getInstance(Context context) {
        return new DownloadQueue(context);
    }

    public void saveFileLength(String bookId, long fileLength) {
        prefs.edit().putLong(bookId, fileLength).apply();
    }
}
