/*
 * Watches the adapter behind a SwipeListView. On each data change it resets that view's swipe
 * state and then tells the view's swipe listener that choice mode has ended.
 */
package com.ixneren.reader.ui.view.widget;

import android.database.DataSetObserver;

class ListViewDataObserver extends DataSetObserver {
    final SwipeListView listView;

    ListViewDataObserver(SwipeListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // The base DataSetObserver hook runs before the list's own reset.
        super.onChanged();
        listView.resetSwipeState();
        listView.swipeListener.onChoiceEnded();
    }
}
