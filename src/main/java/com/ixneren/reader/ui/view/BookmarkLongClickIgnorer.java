/*
 * Long-press listener that returns false and so leaves the press unhandled; initViews replaces it
 * right away with BookmarkLongClickDeleter.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.AdapterView;

class BookmarkLongClickIgnorer implements AdapterView.OnItemLongClickListener {
    final BookmarkListView listView;

    BookmarkLongClickIgnorer(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
