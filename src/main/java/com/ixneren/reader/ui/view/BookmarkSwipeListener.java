/*
 * Listener for the start and end of a swipe on a row; both callbacks are empty, so swipes trigger
 * nothing here.
 */
package com.ixneren.reader.ui.view;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class BookmarkSwipeListener implements SwipeMenuListView.OnSwipeListener {
    final BookmarkListView listView;

    BookmarkSwipeListener(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public void onSwipeStart(int i) {

    }

    @Override
    public void onSwipeEnd(int i) {

    }
}
