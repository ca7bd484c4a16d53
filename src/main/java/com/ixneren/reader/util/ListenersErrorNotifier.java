/*
 * Runs on the manager's handler and tells every registered chapter listener that loading the given
 * book failed, holding the listener list lock so add and remove wait until it finishes.
 */
package com.ixneren.reader.util;

class ListenersErrorNotifier implements Runnable {

    final String bookId;
    final VolumeListCache manager;

    ListenersErrorNotifier(VolumeListCache manager, String bookId) {
        this.manager = manager;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        synchronized (manager.listeners) {
            for (VolumeListCache.ChapterListener listener : manager.listeners) {
                listener.onChaptersError(bookId);
            }
        }
    }
}
