/*
 * Delivers one book's volume list to every registered listener, in registration order, under the
 * listeners lock so add and remove wait. Each listener receives results for every book and must
 * check bookId itself.
 */
package com.ixneren.reader.util;

import com.ixneren.readerapi.entity.Volume;

import java.util.List;

class ListenersLoadedNotifier implements Runnable {
    final String bookId;
    final List<Volume> chapters;
    final VolumeListCache manager;

    ListenersLoadedNotifier(VolumeListCache manager, String bookId, List<Volume> chapters) {
        this.manager = manager;
        this.bookId = bookId;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        synchronized (manager.listeners) {
            for (VolumeListCache.ChapterListener listener : manager.listeners) {
                listener.onChaptersLoaded(bookId, chapters);
            }
        }
    }
}
