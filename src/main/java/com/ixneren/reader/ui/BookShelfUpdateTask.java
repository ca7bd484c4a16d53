/*
 * Runnable that puts a new list of shelf items into BookShelfFragment and passes it to the
 * adapter. It skips the update when the list is null, the host activity is gone or finishing, or
 * the fragment has no adapter or no current list.
 */
package com.ixneren.reader.ui;

import java.util.List;

class BookShelfUpdateTask implements Runnable {
    final BookShelfFragment fragment;
    final List items;

    BookShelfUpdateTask(BookShelfFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    public void run() {
        if (items != null && fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            if (fragment.adapter != null) {
                if (fragment.shelfItems != null) {
                    fragment.shelfItems = items;
                    fragment.adapter.replaceBooks(fragment.shelfItems);
                    // When the host activity shows groups, it is also told to refresh them.
                    if (fragment.getHostActivity().isGroupShow()) {
                        fragment.getHostActivity().notifyGroup();
                    }
                }
            }
        }
    }
}
