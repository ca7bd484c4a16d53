/*
 * Handles the confirm button of the delete-bookmark dialog. It dismisses the dialog, then removes
 * the bookmark at the captured position from the reader model's bookmark list, from the database
 * and from the view's list, and refreshes the adapter. The position is resolved when the button is
 * clicked.
 */
package com.ixneren.reader.ui.view;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import org.geometerplus.android.fbreader.SQLiteBooksDatabase;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.Bookmark;

class DeleteConfirmClickListener implements View.OnClickListener {
    final BookmarkListView listView;
    final Dialog dialog;
    final int position;

    DeleteConfirmClickListener(BookmarkListView listView, Dialog dialog, int position) {
        this.listView = listView;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Null for an out-of-range position, in which case nothing is deleted.
        final Bookmark bookmark = this.listView.adapter.getBookmark(position);
        if (bookmark != null) {
            List<Bookmark> allBookmarks = ((FBReaderApp) FBReaderApp.Instance()).Model.getAllBookmarks();
            if (allBookmarks != null) {
                // List.remove(Object) matches with equals, so the model's entry goes only if it is
                // equal to this bookmark.
                allBookmarks.remove(bookmark);
            }
            SQLiteBooksDatabase.Instance().deleteBookmark(bookmark);
            this.listView.bookmarks.remove(bookmark);
            this.listView.adapter.notifyDataSetChanged();
        }
    }
}
