/*
 * Long-press listener that opens the delete confirmation for the pressed row and returns true,
 * consuming the press so no item click follows.
 */
package com.ixneren.reader.ui.view;

import android.view.View;
import android.widget.AdapterView;

class BookmarkLongClickDeleter implements AdapterView.OnItemLongClickListener {
    final BookmarkListView listView;

    BookmarkLongClickDeleter(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        this.listView.showDeleteConfirm(position);
        return true;
    }
}
