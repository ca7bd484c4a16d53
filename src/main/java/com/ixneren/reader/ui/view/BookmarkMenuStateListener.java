/*
 * Listener for the opening and closing of a row's swipe menu; both callbacks are empty, so these
 * changes trigger nothing here.
 */
package com.ixneren.reader.ui.view;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class BookmarkMenuStateListener implements SwipeMenuListView.OnMenuStateChangeListener {
    final BookmarkListView listView;

    BookmarkMenuStateListener(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public void onMenuOpen(int i) {

    }

    @Override
    public void onMenuClose(int i) {

    }
}
