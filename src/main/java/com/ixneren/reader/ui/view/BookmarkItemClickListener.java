/*
 * Opens the tapped bookmark. It builds a Chapter from the shelf book id and the bookmark's tag and
 * title, then gets a read intent from BookmarkListView.buildReadIntent. When the hosting activity
 * is ReadActivity, the file resolved from that intent is reopened in the running reader, and the
 * volume drawer is opened. From any other activity it starts ReadActivity with the intent and
 * finishes the current one.
 */
package com.ixneren.reader.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.reader.ui.ReadActivity;
import com.ixneren.readerapi.entity.Chapter;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.fbreader.library.Bookmark;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final BookmarkListView listView;

    BookmarkItemClickListener(BookmarkListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter chapter = new Chapter();
        chapter.setBookId(this.listView.shelfBook.getBookId());
        Bookmark bookmark = this.listView.adapter.getBookmark(position);
        // The chapter id is the bookmark's tag, and buildReadIntent uses that same tag as the
        // chapter id for TXT books.
        chapter.setId(bookmark.getTag());
        String title = bookmark.getBookTitle();
        chapter.setName(title);
        if (this.listView.activity instanceof ReadActivity) {
            Intent intent = this.listView.buildReadIntent(chapter.getId(), bookmark);
            ZLFile file = ((ReadActivity) this.listView.activity).fileFromIntent(intent);
            // A null file skips the reopen, but the drawer below is still opened.
            if (file != null) {
                ((FBReaderApp) FBReaderApp.Instance()).Model = null;
                ZLApplication.Instance().openFile(file, null);
                ZLApplication.Instance().getViewWidget().repaint();
            }
            ((ReadActivity) this.listView.activity).openVolumeDrawer();
        } else {
            Intent intent = this.listView.buildReadIntent(chapter.getId(), bookmark);
            // The intent already carries NEW_TASK and CLEAR_TOP from buildReadIntent, and this
            // activity is finished right after the start.
            intent.setClass(this.listView.activity, ReadActivity.class);
            this.listView.activity.startActivity(intent);
            this.listView.activity.finish();
        }
    }
}
